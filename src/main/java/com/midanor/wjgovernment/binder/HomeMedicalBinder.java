/*
 * Renders one home-screen card with four service rows and sends each tap either to identity
 * verification or to a page opened through OpenUrlUtil. onCreateViewHolder inflates the card and
 * the holder caches its views; onBindViewHolder passes the item's queue and reservation records to
 * setMedicalViewHolder. Tip texts depend first on login state and then on the stored "auth_level"
 * preference. Only a logged-in user whose level is not "1" sees details taken from the first queue
 * entry and the first reservation record. The click handlers read the same preference again at tap
 * time, not at bind time.
 */
package com.midanor.wjgovernment.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.WJHospitalQueueInfo;
import com.midanor.dtdataengine.bean.WJReservationRecordInfo;
import com.midanor.dtrouter.Routers;
import com.midanor.wjgovernment.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Item binder for a HomeMedicalBean; it keeps no state of its own, so all view state lives in the
 * MedicalViewHolder instances that the list recycles.
 */
@Deprecated
public class HomeMedicalBinder extends ItemViewBinder<HomeMedicalBinder.HomeMedicalBean, HomeMedicalBinder.MedicalViewHolder> {
    @NonNull
    @Override
    protected MedicalViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row; the parent is
        // still passed so the layout's own layout params are applied.
        View view = inflater.inflate(R.layout.home_item_medical, parent, false);
        return new MedicalViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull MedicalViewHolder holder, @NonNull HomeMedicalBean item) {
        // Each bind rewrites every tip text and the queue tip's visibility, and replaces every
        // click listener, so nothing from a previously bound item survives in a recycled holder.
        holder.setMedicalViewHolder(item);
    }

    /**
     * Holds the card's four clickable rows and their tip labels; the Context is captured once from
     * the item view and used later by the click handlers to open routes and pages.
     */
    static class MedicalViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mRlQueue;//排队
        private RelativeLayout mRlQuery;//立即查询
        private RelativeLayout mRlPay;//立即缴费
        private RelativeLayout mRlRegistered;//立即预约
        private TextView mTvQueueTip;//排队tip
        private TextView mTvRegisteredTip;
        private TextView mTvPayTip;
        private TextView mTvQueryTip;
        private TextView mTvQueueUp;
        private Context mContext;

        /**
         * Page addresses opened by the four rows; each is used by exactly one click handler in
         * setMedicalViewHolder.
         */
        private static final String MEDICAL_QUERY = "https://app.medical-portal.example:10037/hospitalReport/levelSearch";//医疗报告查询
        private static final String MEDICAL_GUA_HAO = "https://app.medical-portal.example:10037/hospital/hospitalSelect";//预约挂号
        private static final String MEDICAL_QUEUE_UP = "https://app.medical-portal.example:10037/hospitalQueue/getQueueIndex";//排队叫号
        private static final String MEDICAL_PAY = "https://app.medical-portal.example:10037/JFController/index";//门诊缴费

        /**
         * Tip texts written to every row label when the user is logged out (LOGIN_TIP) or when the
         * stored auth level is "1" (AUTHOR_INFO).
         */
        public static final String LOGIN_TIP = "请先登录~";
        public static final String AUTHOR_INFO = "请您先认证身份信息~";

        private static final String BASE_SCHEME = "https://app.medical-portal.example:10037";

        /**
         * The casts assume the rl_* ids are RelativeLayouts and the tv_* ids are TextViews in
         * home_item_medical; a mismatch throws ClassCastException when the holder is created.
         */
        MedicalViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mRlQueue = (RelativeLayout) itemView.findViewById(R.id.rl_queue);
            mRlQuery = (RelativeLayout) itemView.findViewById(R.id.rl_query);
            mRlPay = (RelativeLayout) itemView.findViewById(R.id.rl_pay);
            mRlRegistered = (RelativeLayout) itemView.findViewById(R.id.rl_registered);
            mTvRegisteredTip = (TextView) itemView.findViewById(R.id.tv_registered_tip);
            mTvPayTip = (TextView) itemView.findViewById(R.id.tv_pay_tip);
            mTvQueryTip = (TextView) itemView.findViewById(R.id.tv_query_tip);
            mTvQueueUp = (TextView) itemView.findViewById(R.id.tv_queue_up_pay);
            mTvQueueTip = (TextView) itemView.findViewById(R.id.tv_queue_tip);
        }


        /**
         * Chooses one of three tip states: logged out, logged in with auth_level "1", or anything
         * else. A missing preference defaults to the empty string and so falls into the third
         * state. Every branch hides the queue tip first, so it only becomes visible when the third
         * state finds a queue entry.
         */
        private void setMedicalViewHolder(HomeMedicalBean bean) {
            final WJHospitalQueueInfo mQueueInfo = bean.getQueueInfo();//排队信息
            final WJReservationRecordInfo mRecodeInfo = bean.getRecodeInfo();//预约记录信息
            if (!Tools.isLogin()) {
                mTvQueueTip.setVisibility(View.GONE);
                mTvRegisteredTip.setText(LOGIN_TIP);
                mTvPayTip.setText(LOGIN_TIP);
                mTvQueueUp.setText(LOGIN_TIP);
                mTvQueryTip.setText(LOGIN_TIP);
            } else if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                mTvQueueTip.setVisibility(View.GONE);
                mTvRegisteredTip.setText(AUTHOR_INFO);
                mTvPayTip.setText(AUTHOR_INFO);
                mTvQueueUp.setText(AUTHOR_INFO);
                mTvQueryTip.setText(AUTHOR_INFO);
            } else {
                mTvQueueTip.setVisibility(View.GONE);
                mTvRegisteredTip.setText("立即预约 >");
                mTvPayTip.setText("立即缴费 >");
                mTvQueueUp.setText("立即缴费 >");
                mTvQueryTip.setText("立即查询 >");
                // Only the first patient queue is shown; for example, with two queues the first
                // one's department name and number fill the tip and the second is ignored. A null
                // info, a null list or an empty list all hide the tip.
                if (mQueueInfo != null && mQueueInfo.getPatientQueues() != null && mQueueInfo.getPatientQueues().size() > 0) {
                    WJHospitalQueueInfo.PatientQueuesBean queuesBean = mQueueInfo.getPatientQueues().get(0);
                    String tip = "您预约的" + queuesBean.getRegDeptName() + "排在" + queuesBean.getPatientNo() + "号";
                    mTvQueueTip.setVisibility(View.VISIBLE);
                    mTvQueueTip.setText(tip);
                } else {
                    mTvQueueTip.setVisibility(View.GONE);
                }

                // Likewise only the first reservation record is used, with the hospital name and
                // book date concatenated directly; a null or empty record list restores the
                // default appointment text.
                if (mRecodeInfo != null && mRecodeInfo.getData() != null && mRecodeInfo.getData().size() > 0) {
                    WJReservationRecordInfo.DataBean dataBean = mRecodeInfo.getData().get(0);
                    String tip = "您预约了" + dataBean.getHospitalName() + dataBean.getBookDate() + "的门诊！";
                    mTvRegisteredTip.setText(tip);
                } else {
                    mTvRegisteredTip.setText("立即预约 >");
                }
            }

            // All four listeners repeat the same gate: with auth_level "1" they show a toast and
            // open the identity verification route instead of the page. Because the preference is
            // read on each tap, a user who finishes verification after the bind reaches the page
            // without a rebind. Only auth_level is checked here, not login state.
            mRlRegistered.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                        Tools.showToast("请您先认证身份信息~");
                        Routers.open(mContext, "router://AuthIdentityActivity?classname = 1");
                    } else {
                        OpenUrlUtil.openUrl(mContext, MEDICAL_GUA_HAO, 2, 2, 2);
                    }
                }
            });
            mRlPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                        Tools.showToast("请您先认证身份信息~");
                        Routers.open(mContext, "router://AuthIdentityActivity?classname = 1");
                    } else {
                        OpenUrlUtil.openUrl(mContext, MEDICAL_PAY, 2, 2, 2);
                    }
                }
            });
            mRlQueue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                        Tools.showToast("请您先认证身份信息~");
                        Routers.open(mContext, "router://AuthIdentityActivity?classname = 1");
                    } else {
                        OpenUrlUtil.openUrl(mContext, MEDICAL_QUEUE_UP, 2, 2, 2);
                    }
                }
            });
            mRlQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                        Tools.showToast("请您先认证身份信息~");
                        Routers.open(mContext, "router://AuthIdentityActivity?classname = 1");
                    } else {
                        OpenUrlUtil.openUrl(mContext, MEDICAL_QUERY, 2, 2, 2);
                    }
                }
            });
        }
    }


    /**
     * Plain carrier for the two records one card shows; either may be null, and
     * setMedicalViewHolder treats a null record the same as an empty list.
     */
    public static class HomeMedicalBean {
        private WJHospitalQueueInfo queueInfo;
        private WJReservationRecordInfo recodeInfo;

        public WJHospitalQueueInfo getQueueInfo() {
            return queueInfo;
        }

        public void setQueueInfo(WJHospitalQueueInfo queueInfo) {
            this.queueInfo = queueInfo;
        }

        public WJReservationRecordInfo getRecodeInfo() {
            return recodeInfo;
        }

        public void setRecodeInfo(WJReservationRecordInfo recodeInfo) {
            this.recodeInfo = recodeInfo;
        }
    }

}
