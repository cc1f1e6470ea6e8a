/*
 * Binds message data beans to a text item view in a multitype list, the same way as the progress
 * binder but with its own layout and holder type. The Context is captured when a view is inflated
 * and reused at bind time, together with the header flag. The header flag and click listener are
 * read on every bind, so changes apply to rows bound after the setter call.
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
import com.midanor.dtview.holder.MessageTextViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class MessageTextViewBinder extends ItemViewBinder<MessageInfo.DataBeanX.DataBean, MessageTextViewHolder> {
    private Context mContext;
    /**
     * Defaults to true; a false value hides the header on rows bound afterwards.
     */
    private boolean mIsShowHeader = true;
    private BaseMessageViewHolder.onMessageHeaderClickListener mOnMessageHeaderClickListener;

    @NonNull
    @Override
    protected MessageTextViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_message_item_text, parent, false);
        // Stored because onBindViewHolder passes a Context to initData but receives none itself.
        mContext = view.getContext();
        return new MessageTextViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull MessageTextViewHolder holder, @NonNull MessageInfo.DataBeanX.DataBean dataBean) {
        holder.setShowHeader(mIsShowHeader);
        holder.initData(dataBean,mContext);
        // A null listener skips the call, so a recycled holder keeps any listener it already had.
        if(mOnMessageHeaderClickListener != null){
            holder.setOnMessageHeaderClickListener(mOnMessageHeaderClickListener);
        }
    }
    public void setShowHeader(boolean showHeader){
        this.mIsShowHeader = showHeader;
    }
    public void setOnMessageHeaderClickListener(BaseMessageViewHolder.onMessageHeaderClickListener listener){
        this.mOnMessageHeaderClickListener = listener;
    }
}
