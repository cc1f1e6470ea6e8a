/*
 * Binds payment message items into rows inflated from the dtview_message_item_pay layout. Each
 * bind passes the show-header flag, the captured Context and an optional header click listener to
 * MessagePayViewHolder, which fills in the row.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.BaseMessageViewHolder;
import com.midanor.dtview.holder.MessagePayViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class MessagePayViewBinder extends ItemViewBinder<MessageInfo.DataBeanX.DataBean, MessagePayViewHolder> {
    private Context mContext;
    private BaseMessageViewHolder.onMessageHeaderClickListener mOnMessageHeaderClickListener;
    /**
     * Starts true, so headers are shown unless the flag is turned off.
     */
    private boolean mIsShowHeader = true;

    @NonNull
    @Override
    protected MessagePayViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_message_item_pay, parent, false);
        // The Context is taken from the inflated row for later initData calls.
        mContext = root.getContext();
        return new MessagePayViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MessagePayViewHolder holder, @NonNull MessageInfo.DataBeanX.DataBean item) {
        // The flag is applied on every bind and before initData, so recycled holders match the
        // current setting.
        holder.setShowHeader(mIsShowHeader);
        holder.initData(item, mContext);
        // A null listener is never passed on, so a recycled holder keeps whatever listener it
        // already had.
        if (mOnMessageHeaderClickListener != null) {
            holder.setOnMessageHeaderClickListener(mOnMessageHeaderClickListener);
        }
    }

    //===========================Setter Getter===========================

    public void setShowHeader(boolean isShow) {
        mIsShowHeader = isShow;
    }

    public void setOnMessageHeaderClickListener(BaseMessageViewHolder.onMessageHeaderClickListener listener) {
        // Takes effect on the next bind of each row.
        mOnMessageHeaderClickListener = listener;
    }

}
