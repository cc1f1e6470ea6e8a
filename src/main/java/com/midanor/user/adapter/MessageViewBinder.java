/*
 * Binds message entries in a MultiType list, showing time, app name, title and text. A tap opens
 * the content URL through OpenUrlUtil when the entry has no image URL; otherwise it opens
 * FakeMsgDetailActivity with the image URL, title, time and text in a Bundle.
 */
package com.midanor.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.user.R;
import com.midanor.user.activity.FakeMsgDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 消息列表itemviewbinder
 */
public class MessageViewBinder extends ItemViewBinder<MessageInfo.DataBeanX.DataBean, MessageViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.adapter_msg, parent, false);
        // The context comes from the inflated row and is stored once for the whole binder; it is
        // set before any bind, so the click handlers can use it.
        mContext = root.getContext();
        return new ViewHolder(root);
    }

    /**
     * Shared by all rows and overwritten each time a holder is created.
     */
    private Context mContext;

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MessageInfo.DataBeanX.DataBean item) {
        holder.tvTime.setText(item.getCreateTime());
        holder.tvType.setText(item.getAppName());
        holder.tvTitle.setText(item.getTitle());
        holder.tvContent.setText(item.getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = item.getImgUrl();
                // The image URL alone picks the route: empty opens the content URL, present opens
                // the detail screen.
                if (Tools.isEmpty(url)) {
                    // OpenUrlUtil.mTitle is a static field, so it is set just before openUrl to
                    // hold this item's title when the call runs.
                    OpenUrlUtil.mTitle = item.getTitle();
                    OpenUrlUtil.openUrl(mContext, item.getContentUrl());
                } else {
                    Intent intent = new Intent(mContext, FakeMsgDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The keys "img", "title", "time" and "content" are what the detail screen
                    // reads back from the extras.
                    bundle.putString("img", url);
                    bundle.putString("title", item.getTitle());
                    bundle.putString("time", item.getCreateTime());
                    bundle.putString("content", item.getText());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvType;
        private TextView tvTitle;
        private TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_msg_time);
            tvType = itemView.findViewById(R.id.tv_msg_type);
            tvTitle = itemView.findViewById(R.id.tv_msg_title);
            tvContent = itemView.findViewById(R.id.tv_msg_content);
        }

    }
}
