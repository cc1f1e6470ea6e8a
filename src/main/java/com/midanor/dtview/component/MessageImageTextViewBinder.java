/*
 * Binds image-and-text message items into rows inflated from the dtview_message_item_image layout.
 * On each bind, the binder passes its show-header flag, the captured Context and an optional
 * header click listener to MessageImageTextViewHolder, which draws the item.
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
import com.midanor.dtview.holder.MessageImageTextViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class MessageImageTextViewBinder extends
        ItemViewBinder<MessageInfo.DataBeanX.DataBean, MessageImageTextViewHolder> {
    private Context mContext;
    /**
     * Starts true, so headers are shown unless setShowHeader(false) is called.
     */
    private boolean mIsShowHeader = true;
    private BaseMessageViewHolder.onMessageHeaderClickListener mOnMessageHeaderClickListener;

    @NonNull
    @Override
    protected MessageImageTextViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_message_item_image, parent, false);
        // The Context is taken from the inflated row and given to the holder on each bind.
        mContext = view.getContext();
        return new MessageImageTextViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(
            @NonNull MessageImageTextViewHolder holder, @NonNull MessageInfo.DataBeanX.DataBean item) {
        // The header flag is applied before initData, and the flag is set on every bind so that a
        // recycled holder follows the current setting.
        holder.setShowHeader(mIsShowHeader);
        holder.initData(item, mContext);
        // A null listener is not passed on, so a recycled holder keeps any listener it was given
        // earlier.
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
