/*
 * Binds image message items into rows inflated from the dtview_message_item_image layout, the same
 * layout the image-text binder uses. Each bind passes the show-header flag, the captured Context
 * and an optional header click listener to MessageImageViewHolder, which draws the item.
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
import com.midanor.dtview.holder.MessageImageViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class MessageImageViewBinder extends ItemViewBinder<MessageInfo.DataBeanX.DataBean, MessageImageViewHolder> {
    private Context mContext;
    /**
     * Starts true, so headers are shown by default.
     */
    private boolean mIsShowHeader = true;
    private BaseMessageViewHolder.onMessageHeaderClickListener mOnMessageHeaderClickListener;

    @NonNull
    @Override
    protected MessageImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_message_item_image, parent, false);
        // The Context comes from the inflated row and is passed to initData on each bind.
        mContext = view.getContext();
        return new MessageImageViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull MessageImageViewHolder holder, @NonNull MessageInfo.DataBeanX.DataBean item) {
        // Setting the flag on every bind keeps recycled holders in line with the current setting,
        // and it is set before initData.
        holder.setShowHeader(mIsShowHeader);
        holder.initData(item, mContext);
        // Skipped when no listener is set, so a recycled holder keeps its earlier listener.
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
