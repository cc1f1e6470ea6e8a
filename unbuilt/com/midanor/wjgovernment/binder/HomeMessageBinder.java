/*
 * Renders the home-screen message card with at most the first two entries of the item's message
 * list, and collapses the card to zero height when the user is logged out or the list is null or
 * empty. onBindViewHolder passes the list to setData, which sizes the row, fills one or two text
 * lines and attaches the click handlers. Tapping a message line opens its detail route through
 * readMsg, which also reports an unread message as read to the remote repository. Tapping the icon
 * or the arrow opens the message list route.
 */
package com.midanor.wjgovernment.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.body.ReadAppMsg;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.midanor.wjgovernment.R;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeMessageBinder extends ItemViewBinder<HomeMessageBinder.HomeMessageBean, HomeMessageBinder.MsgViewHolder> {

    @NonNull
    @Override
    protected MsgViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_item_msg, parent, false);
        return new MsgViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull MsgViewHolder holder, @NonNull HomeMessageBean item) {
        holder.setData(item.getMsgData());
    }

    /**
     * Caches the two message lines, their times, the icon and the arrow; the Context is kept for
     * the routes opened on click.
     */
    static class MsgViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvMsg;
        private ImageView mIvArrow;
        private TextView mTvMsg1;
        private TextView mTvTime1;
        private TextView mTvMsg2;
        private TextView mTvTime2;

        private Context mContext;

        MsgViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mTvMsg1 = (TextView) itemView.findViewById(R.id.tv_msg1);
            mTvTime1 = (TextView) itemView.findViewById(R.id.tv_time1);
            mTvMsg2 = (TextView) itemView.findViewById(R.id.tv_msg2);
            mTvTime2 = (TextView) itemView.findViewById(R.id.tv_time2);
            mIvMsg = (ImageView) itemView.findViewById(R.id.iv_msg);
            mIvArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }

        void setData(final List<MessageInfo.DataBeanX.DataBean> mMsgData) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width. Fresh params are set
            // on every bind, so a row collapsed by an earlier bind can reopen.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            if (Tools.isLogin() && mMsgData != null && mMsgData.size() > 0) {
                // Visible row: a fixed 42.24 dp height with 9.6 dp side and top margins, converted
                // to pixels by Tools.dp2px.
                layoutParams.height = Tools.dp2px(42.24f);
                layoutParams.leftMargin = Tools.dp2px(9.6f);
                layoutParams.rightMargin = Tools.dp2px(9.6f);
                layoutParams.topMargin = Tools.dp2px(9.6f);
                // Exactly one message fills only the first line and hides the second. Any larger
                // size fills both lines from entries 0 and 1 and ignores the rest; for example, a
                // list of five shows entries 0 and 1.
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
                itemView.setLayoutParams(layoutParams);

                // The listeners capture the list and read entry 0 or 1 only when tapped. The
                // second line's listeners are attached even for a one-item list, but that line is
                // GONE then and so cannot receive taps.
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

                mIvMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(mContext, "router://MsgActivity");
                    }
                });
                mIvArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(mContext, "router://MsgActivity");
                    }
                });
            } else {
                // Height 0 hides the row without removing it from the adapter, so item positions
                // in the list stay the same.
                layoutParams.height = 0;
                itemView.setLayoutParams(layoutParams);
            }
        }

        /**
         * Opens the detail route first, passing the message's app id and app name as query
         * parameters. Only when isRead is 0 does it then send a read request with the stored
         * access token, which is empty if none is stored. Both callbacks are empty, so the
         * request's outcome never changes the view or the local isRead value.
         */
        private void readMsg(MessageInfo.DataBeanX.DataBean dataBean) {
            Routers.open(mContext, "router://MsgDetailActivity?appId=" + dataBean.getAppId() + "&title=" + dataBean.getAppName());
            if (dataBean.getIsRead() == 0) {
                ReadAppMsg readAppMsg = new ReadAppMsg(dataBean.getAppId());
                DataRepository.sRemoteBusinessDataRepository.readMessage(readAppMsg, SharedPreferencesUtil.getString("access_token", ""),
                        new IRequestCallback<CommonInfo>() {
                            @Override
                            public void onFetchSuccess(CommonInfo commonInfo) {
                            }

                            @Override
                            public void onFetchFail(ErrorMessage errorMessage) {
                            }
                        });
            }
        }

    }

    /**
     * Carrier for the list bound to the card; a null list is accepted and collapses the row.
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
}
