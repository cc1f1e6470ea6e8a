/*
 * Shows a message item as a list row with a title, app name, app icon loaded through Glide and an
 * unread marker. Creating a holder captures the Context and a Glide RequestManager, which every
 * later bind reuses. When a row is tapped and a click listener is set, the item's create time is
 * saved in SharedPreferences under a key made from the stored user id and the app id. The listener
 * is then called with the tapped row.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;

import me.drakeet.multitype.ItemViewBinder;

public class MessageCommonViewBinder extends
        ItemViewBinder<MessageInfo.DataBeanX.DataBean, MessageCommonViewBinder.MessageCommonViewHolder> {
    /**
     * Middle part of the SharedPreferences key written on click.
     */
    private static final String DATE = "date";
    /**
     * Drawable for the unread marker; it stays 0 until setNotificationImgRes is called and is
     * applied on every bind.
     */
    private int mNotificationImgRes;
    /**
     * Set in onCreateViewHolder, which runs before the first onBindViewHolder, so it is ready for
     * binding.
     */
    private RequestManager requestManager;
    private Context mContext;
    private onMessageCommonClickListener mOnMessageCommonClickListener;

    @NonNull
    @Override
    protected MessageCommonViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_message_item_common, parent, false);
        // The Context comes from the inflated row, so no Context has to be passed in from outside.
        mContext = root.getContext();
        requestManager = Glide.with(mContext);
        return new MessageCommonViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(
            @NonNull MessageCommonViewHolder holder, @NonNull final MessageInfo.DataBeanX.DataBean item) {

        holder.mTvMessage.setText(item.getTitle());
        holder.mTvCategory.setText(item.getAppName());
        // Glide loads the icon asynchronously into the row's category image.
        requestManager
                .load(item.getAppIcon())
                .into(holder.mIvCategory);

        // Only unread items (isRead == 0) show the marker. INVISIBLE keeps its space, so row
        // layouts line up whether or not the marker is shown.
        holder.mIvNotification.setVisibility(item.getIsRead() == 0 ? View.VISIBLE : View.INVISIBLE);

        try {
            // The marker image is set on every bind whether or not the marker is visible.
            holder.mIvNotification.setImageResource(mNotificationImgRes);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // The tag stores the adapter position at bind time; it is refreshed only when the row is
        // rebound.
        holder.itemView.setTag(holder.getAdapterPosition());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMessageCommonClickListener != null) {
                    // The key is the stored user id, then "date", then the app id. For example,
                    // user id "u1" and app id 7 give "u1date7", and the item's create time is
                    // written under it. Nothing is written when no listener is set.
                    SharedPreferencesUtil.putString(SharedPreferencesUtil.getString("user_id", "") + DATE + item.getAppId(), item.getCreateTime());
                    // The listener receives the row view, whose tag holds the bound position.
                    mOnMessageCommonClickListener.onMessageCommonClick(v);
                }
            }
        });
    }

    //===========================ViewHolder===========================

    class MessageCommonViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvArrow;
        private TextView mTvMessage;
        private ImageView mIvCategory;
        private TextView mTvCategory;
        private ImageView mIvNotification;

        public MessageCommonViewHolder(View itemView) {
            super(itemView);
            view();
        }

        private void view() {
            mIvArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            mTvMessage = (TextView) itemView.findViewById(R.id.tv_message);
            mIvCategory = (ImageView) itemView.findViewById(R.id.iv_category);
            mTvCategory = (TextView) itemView.findViewById(R.id.tv_category);
            mIvNotification = (ImageView) itemView.findViewById(R.id.iv_notification);
        }
    }

    //===========================监听器===========================

    /**
     * 消息条目点击监听器
     */
    public interface onMessageCommonClickListener {
        /**
         * Called with the tapped row after the click time has been saved.
         */
        void onMessageCommonClick(View view);
    }

    //===========================Setter Getter===========================

    public void setNotificationImgRes(@DrawableRes int resId) {
        // Should be set before rows are bound, because binds read it when they run.
        mNotificationImgRes = resId;
    }

    /**
     * 设置消息条目点击监听器
     */
    public void setOnMessageCommonClickListener(onMessageCommonClickListener listener) {
        // With no listener set, taps neither save the time nor do anything else.
        mOnMessageCommonClickListener = listener;
    }

}
