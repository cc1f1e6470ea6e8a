/*
 * Binds a key and value pair to one row of a MultiType list. The binder inflates the row layout
 * into a UserDataItemViewHolder and hands each item to that holder's setData.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtview.R;
import com.midanor.dtview.holder.UserDataItemViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 用户数据的一行：左边名称，右边值
 */
public class UserDataItemBinder extends ItemViewBinder<UserDataItemBinder.UserDataItemBean, UserDataItemViewHolder> {

    @NonNull
    @Override
    protected UserDataItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row is not attached here, because RecyclerView attaches it itself. The parent only
        // supplies the layout params.
        View root = inflater.inflate(R.layout.dtview_user_data_item, parent, false);
        return new UserDataItemViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull UserDataItemViewHolder holder, @NonNull UserDataItemBean item) {
        holder.setData(item);
    }

    /**
     * Key and value are fixed at construction and have no setters.
     */
    public static class UserDataItemBean {
        private String key;
        private String value;

        public UserDataItemBean(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
