/*
 * Binds a home-screen row that previews up to two messages, each showing its text or title and its
 * creation time, plus an icon and an arrow that open the message list. The binder passes the
 * bean's list to MsgViewHolder.setData, which sizes the row and sets up the clicks. Tapping a
 * message goes through readMsg, which opens that message's detail screen and, for an unread
 * message, reports it as read to the remote repository using the stored access token. When nobody
 * is logged in, or the list is null or empty, the row collapses to zero height.
 */
package com.midanor.awjgovernment.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.awjgovernment.R;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.body.ReadAppMsg;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeMessageBinder extends ItemViewBinder<HomeMessageBinder.HomeMessageBean, HomeMessageBinder.MsgViewHolder> {
    @NonNull
    @Override
    protected MsgViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.home_item_msg, parent, false);
        return new MsgViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MsgViewHolder holder, @NonNull HomeMessageBean item) {
        holder.setData(item.getMsgData());
    }

    /**
     * Carries the message list for one row. The list may be null, which setData treats like an
     * empty list and hides the row.
     */
    public static class HomeMessageBean {
        List<MessageInfo.DataBeanX.DataBean> msgData;

        List<MessageInfo.DataBeanX.DataBean> getMsgData() {
            return msgData;
        }

        public void setMsgData(List<MessageInfo.DataBeanX.DataBean> msgData) {
            this.msgData = msgData;
        }
    }

    /**
     * The view references are looked up once in the constructor and then reused every time the
     * holder is bound.
     */
    static class MsgViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;

        private TextView mTvMsg1;
        private TextView mTvTime1;
        private TextView mTvMsg2;
        private TextView mTvTime2;
        private ImageView mIvMsg;
        private ImageView mIvArrow;

        MsgViewHolder(View root) {
            super(root);

            mContext = root.getContext();

            mTvMsg1 = root.findViewById(R.id.tv_msg1);
            mTvTime1 = root.findViewById(R.id.tv_time1);
            mTvMsg2 = root.findViewById(R.id.tv_msg2);
            mTvTime2 = root.findViewById(R.id.tv_time2);
            mIvMsg = root.findViewById(R.id.iv_msg);
            mIvArrow = root.findViewById(R.id.iv_arrow);
        }

        void setData(List<MessageInfo.DataBeanX.DataBean> mMsgData) {
            // A fresh layout params object is built on each bind and applied to itemView, so the
            // row's size is decided by this bind alone and nothing is left over from an earlier
            // one.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The row is shown only when a user is logged in and at least one message exists. The
            // null check comes before size(), so a null list takes the collapse branch instead of
            // throwing.
            if (Tools.isLogin() && null != mMsgData && 0 < mMsgData.size()) {
                // The row gets a fixed height and 9.6 dp margins on the left, right and top, each
                // converted to pixels through Tools.dp2px.
                params.height = Tools.dp2px(42.24f);
                params.leftMargin = Tools.dp2px(9.6f);
                params.rightMargin = Tools.dp2px(9.6f);
                params.topMargin = Tools.dp2px(9.6f);

                // With exactly one message only the first line shows, using the message's title.
                // The second pair is set GONE so that text from an earlier two-message bind stays
                // hidden.
                if (1 == mMsgData.size()) {
                    mTvMsg1.setText(mMsgData.get(0).getTitle());
                    mTvTime1.setText(mMsgData.get(0).getCreateTime());
                    mTvMsg1.setVisibility(View.VISIBLE);
                    mTvTime1.setVisibility(View.VISIBLE);
                    mTvMsg2.setVisibility(View.GONE);
                    mTvTime2.setVisibility(View.GONE);
                } else {
                    mTvMsg1.setVisibility(View.VISIBLE);
                    mTvTime1.setVisibility(View.VISIBLE);
                    mTvMsg2.setVisibility(View.VISIBLE);
                    mTvTime2.setVisibility(View.VISIBLE);
                    mTvMsg1.setText(mMsgData.get(0).getText());
                    mTvTime1.setText(mMsgData.get(0).getCreateTime());
                    mTvMsg2.setText(mMsgData.get(1).getText());
                    mTvTime2.setText(mMsgData.get(1).getCreateTime());
                }
                itemView.setLayoutParams(params);
                // Listeners are set on every visible bind and capture the current list, so a
                // reused holder always opens the messages it now shows. The time view and the
                // message view of a line open the same message.
                mTvTime1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readMsg(mMsgData.get(0));
                    }
                });
                mTvMsg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readMsg(mMsgData.get(0));
                    }
                });
                // With a one-message list these views are GONE, so their get(1) listeners cannot
                // be reached by taps.
                mTvMsg2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readMsg(mMsgData.get(1));
                    }
                });
                mTvTime2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readMsg(mMsgData.get(1));
                    }
                });
                // The icon and the arrow both route to the message list screen without arguments.
                mIvMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build("/user/MsgActivity")
                                .navigation();
                    }
                });
                mIvArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build("/user/MsgActivity")
                                .navigation();
                    }
                });
            } else {
                // A zero height hides the row while it keeps its position in the adapter.
                params.height = 0;
                itemView.setLayoutParams(params);
            }
        }

        /**
         * The detail screen is opened first, passing the message's app id as "appId" and its app
         * name as "title". Navigation does not wait for the read request below.
         */
        private void readMsg(MessageInfo.DataBeanX.DataBean msg) {
            ARouter.getInstance()
                    .build("/user/MsgDetailActivity")
                    .withString("appId", msg.getAppId())
                    .withString("title", msg.getAppName())
                    .navigation();
            // Only a message whose isRead is 0 triggers a read request, so opening a message that
            // is already read makes no network call. The request is built from the app id, and the
            // token stored under "access_token" is sent, or an empty string when none is stored.
            if (0 == msg.getIsRead()) {
                ReadAppMsg readAppMsg = new ReadAppMsg(msg.getAppId());
                DataRepository.sRemoteBusinessDataRepository.readMessage(readAppMsg, SharedPreferencesUtil.getString("access_token", ""), new IRequestCallback<CommonInfo>() {
                    @Override
                    public void onFetchSuccess(CommonInfo result) {

                    }

                    @Override
                    public void onFetchFail(ErrorMessage error) {

                    }
                });
            }
        }
    }
}
