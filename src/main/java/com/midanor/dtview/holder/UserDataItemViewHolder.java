/*
 * Binds one key/value row drawn for UserDataItemBinder: the constructor finds the key and value
 * TextViews once, and setData copies the bean's key and value into them each time the row is
 * bound.
 */
package com.midanor.dtview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtview.R;
import com.midanor.dtview.component.UserDataItemBinder;

public class UserDataItemViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvKey;
    private TextView mTvValue;

    public UserDataItemViewHolder(View itemView) {
        super(itemView);
        mTvKey =  itemView.findViewById(R.id.tv_key);
        mTvValue = itemView.findViewById(R.id.tv_value);
    }

    public void setData(UserDataItemBinder.UserDataItemBean userDataItemBean) {
        mTvKey.setText(userDataItemBean.getKey());
        mTvValue.setText(userDataItemBean.getValue());
    }
}
