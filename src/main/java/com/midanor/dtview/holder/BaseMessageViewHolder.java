/*
 * Binds a message card with a header (app icon, app name and time), a content area that opens the
 * message's content URL, and a bottom bar with up to two action buttons that open their own URLs.
 * setShowHeader must be called before initData, since initData reads the flag once. Every open
 * writes the message title into OpenUrlUtil's static mTitle, a field shared by all holders, and
 * then passes the context and URL to OpenUrlUtil.openUrl.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;

public class BaseMessageViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout rlTitle;
    private ImageView ivType;
    private TextView tvType;
    private TextView tvTime;
    private ImageView ivMore;
    private LinearLayout llContent;
    private LinearLayout messageBottom;
    private View line;
    private TextView tvAction1;
    private TextView tvAction2;
    /**
     * Defaults to true, so the header shows unless setShowHeader(false) runs before initData.
     */
    private boolean mIsShowHeader = true;
    private onMessageHeaderClickListener mOnMessageHeaderClickListener;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
        rlTitle = itemView.findViewById(R.id.rl_item_title);
        ivType = itemView.findViewById(R.id.iv_message_type);
        tvType = itemView.findViewById(R.id.tv_item_message_title);
        tvTime = itemView.findViewById(R.id.tv_item_message_time);
        ivMore = itemView.findViewById(R.id.iv_item_message_more);
        llContent = itemView.findViewById(R.id.ll_content);
        line = itemView.findViewById(R.id.item_fenge_line);
        tvAction1 = itemView.findViewById(R.id.tv_action1);
        tvAction2 = itemView.findViewById(R.id.tv_action2);
        messageBottom = itemView.findViewById(R.id.ll_message_bottom);
    }

    public void initData(final MessageInfo.DataBeanX.DataBean dataBean, final Context context) {
        rlTitle.setVisibility(mIsShowHeader ? View.VISIBLE : View.GONE);
        Glide.with(context).load(dataBean.getAppIcon()).into(ivType);
        tvType.setText(dataBean.getAppName());
        tvTime.setText(dataBean.getCreateTime());
        // The header is tagged with the adapter position as it is at bind time, so the header
        // listener can read the row from the view it receives.
        rlTitle.setTag(getAdapterPosition());
        rlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMessageHeaderClickListener != null) {
                    mOnMessageHeaderClickListener.onMessageHeaderClick(v);
                }
            }
        });

        // findViewById returns null when the inflated layout has no ll_content; in that case no
        // content click is attached.
        if (null != llContent) {
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is written to the shared static field right before the open call,
                    // so it holds the title of the last clicked message.
                    OpenUrlUtil.mTitle = dataBean.getTitle();
                    OpenUrlUtil.openUrl(context, dataBean.getContentUrl());
                }
            });
        }

        // When both action names are empty the whole bottom bar is hidden. Otherwise both buttons
        // and the divider are first made visible, and each empty action is hidden below.
        if (TextUtils.isEmpty(dataBean.getActionName1()) && TextUtils.isEmpty(dataBean.getActionName2())) {
            messageBottom.setVisibility(View.GONE);
        } else {
            messageBottom.setVisibility(View.VISIBLE);
            tvAction1.setVisibility(View.VISIBLE);
            tvAction2.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            // The divider stays visible only when both actions are present. For example, action1
            // "Pay" with an empty action2 leaves tvAction1 showing "Pay" and hides tvAction2 and
            // the line.
            if (TextUtils.isEmpty(dataBean.getActionName1())) {
                tvAction1.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                tvAction1.setText(dataBean.getActionName1());
                tvAction1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenUrlUtil.mTitle = dataBean.getTitle();
                        OpenUrlUtil.openUrl(context, dataBean.getActionUrl1());
                    }
                });
            }

            // An empty second action also hides the divider, whatever the first action holds.
            if (TextUtils.isEmpty(dataBean.getActionName2())) {
                tvAction2.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                tvAction2.setText(dataBean.getActionName2());
                tvAction2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenUrlUtil.mTitle = dataBean.getTitle();
                        OpenUrlUtil.openUrl(context, dataBean.getActionUrl2());
                    }
                });
            }
        }
    }

    /**
     * Only stores the flag; it takes effect on the next initData.
     */
    public void setShowHeader(boolean showHeader) {
        mIsShowHeader = showHeader;
    }

    public interface onMessageHeaderClickListener {
        void onMessageHeaderClick(View v);
    }

    public void setOnMessageHeaderClickListener(onMessageHeaderClickListener onMessageHeaderClickListener) {
        mOnMessageHeaderClickListener = onMessageHeaderClickListener;
    }
}
