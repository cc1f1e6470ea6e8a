/*
 * Binds message data beans to a progress item view in a multitype list. onCreateViewHolder
 * inflates the layout and keeps its Context, and onBindViewHolder hands the header flag, the bean
 * and that Context to the holder. The two setters only store values on the binder, so rows already
 * on screen keep their old state until they are bound again.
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
import com.midanor.dtview.holder.MessageProgressViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class MessageProgressViewBinder extends ItemViewBinder<MessageInfo.DataBeanX.DataBean, MessageProgressViewHolder> {
    private Context mContext;
    /**
     * Starts true, so headers show unless setShowHeader(false) is called.
     */
    private boolean mIsShowHeader = true;
    private BaseMessageViewHolder.onMessageHeaderClickListener mOnMessageHeaderClickListener;
    @NonNull
    @Override
    protected MessageProgressViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_message_item_progress,parent,false);
        // Kept for onBindViewHolder, which needs a Context that its parameters do not supply.
        mContext = view.getContext();
        return new MessageProgressViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull MessageProgressViewHolder holder, @NonNull MessageInfo.DataBeanX.DataBean dataBean) {
        holder.setShowHeader(mIsShowHeader);
        holder.initData(dataBean,mContext);
        // With no listener stored, the holder's existing listener is left as is rather than
        // cleared.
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
