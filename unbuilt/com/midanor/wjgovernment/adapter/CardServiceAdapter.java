/*
 * Lists a user's card-bag entries, each with an icon, a name and either a manage or a bind button.
 * setData builds one URL per entry, and both buttons open it. The label comes from the entry type,
 * and the base URL and visible button come from whether the user owns the card. The card code,
 * device id, stored token and user id are then appended. Each button click first checks the stored
 * auth_level and sends a level-1 user to identity verification instead of opening the URL.
 */
package com.midanor.wjgovernment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CardListInfo;
import com.midanor.dtrouter.Routers;
import com.midanor.wjgovernment.R;
import com.midanor.wjgovernment.controller.CardController;

import java.util.List;

public class CardServiceAdapter extends RecyclerView.Adapter<CardServiceAdapter.CardServiceViewHolder> {
    /**
     * Must be non-null, since the count and bind methods read it without checks.
     */
    private List<CardListInfo.DataBean.CardBagVOListBean> mCardBagVOListBeanList;

    public CardServiceAdapter(List<CardListInfo.DataBean.CardBagVOListBean> cardBagVOListBeanList) {
        mCardBagVOListBeanList = cardBagVOListBeanList;
    }

    @Override
    public CardServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card2, parent, false);
        return new CardServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardServiceViewHolder holder, int position) {
        holder.setData(mCardBagVOListBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        return mCardBagVOListBeanList.size();
    }

    static class CardServiceViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvLogo;
        private TextView mTvServiceName;
        private Button mBtManager;
        private Button mBtBind;

        CardServiceViewHolder(View itemView) {
            super(itemView);
            mIvLogo = (ImageView) itemView.findViewById(R.id.iv_service_logo);
            mTvServiceName = (TextView) itemView.findViewById(R.id.tv_service_name);
            mBtManager = (Button) itemView.findViewById(R.id.bt_manage);
            mBtBind = (Button) itemView.findViewById(R.id.bt_bind);
        }

        public void setData(CardListInfo.DataBean.CardBagVOListBean bean) {
            Glide.with(itemView.getContext()).load(bean.getIcon()).into(mIvLogo);//加载Log
            // Type 0 marks a group, shown by its group name. Any other type shows the card name.
            boolean isGroup = (bean.getType() == 0) ? true : false;
            if (isGroup) {
                mTvServiceName.setText(bean.getGroupName());
            } else {
                mTvServiceName.setText((String) bean.getCardName());
            }
            String url;
            // Owned entries (userOwn 0) use the card URL with a cardNo parameter and show the
            // manage button. All others use the entry URL and show the bind button. Setting both
            // visibilities on every bind keeps a recycled holder from showing the wrong button.
            if (bean.getUserOwn() == 0) {  //已领取组卡
                // Card codes are compared as strings. One specific code takes its number from
                // CardController.mCardNumber, and every other owned card takes mSheBaoCardNumber.
                if (String.valueOf(bean.getCardCode()).equals(String.valueOf(133288241800413184l))) {
                    // The separator depends on the base: page gives page?cardNo=N& and page?a=1
                    // gives page?a=1&cardNo=N&. The trailing & lets the shared tail append
                    // directly.
                    url = bean.getCardUrl() + (bean.getCardUrl().contains("?") ? "&" : "?") + "cardNo=" + CardController.mCardNumber + "&";  //传入参数卡号cardNo
                } else {
                    url = bean.getCardUrl() + (bean.getCardUrl().contains("?") ? "&" : "?") + "cardNo=" + CardController.mSheBaoCardNumber + "&";  //传入参数卡号cardNo
                }
                mBtManager.setVisibility(View.VISIBLE);
                mBtBind.setVisibility(View.GONE);
            } else {
                // The result ends in ? or &, so the shared tail can start with cardCode: ent
                // becomes ent?cardCode=C&... and so on.
                url = bean.getEntUrl() + (bean.getEntUrl().contains("?") ? "&" : "?");
                mBtBind.setVisibility(View.VISIBLE);
                mBtManager.setVisibility(View.GONE);
            }
            // Token and user id are read from SharedPreferences at bind time and fall back to
            // empty strings. A bind before they are stored bakes empty token= and userId= values
            // into finalUrl until the row is bound again.
            url += "cardCode=" + bean.getCardCode() + "&buildDeviceId=" + new DeviceUuidUtil(itemView.getContext()).getUuid() + "&token="
                    + SharedPreferencesUtil.getString("access_token", "") + "&userId=" + SharedPreferencesUtil.getString("user_id", "") + "&buildModel=1";
            // Copied into a final local so the anonymous listeners can capture it.
            final String finalUrl = url;
            mBtManager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time rather than bind time, so a change to auth_level takes
                    // effect without rebinding.
                    if (SharedPreferencesUtil.getString("auth_level", "").equals("1")){
                        Tools.showToast("请您先认证身份信息~");
                        Routers.open(itemView.getContext(),"router://AuthIdentityActivity?classname = 1");
                    }else{
                        // Level, type and status are fixed at 2 for every card URL instead of
                        // being taken from the bean.
                        OpenUrlUtil.openUrl(itemView.getContext(), finalUrl, 2, 2,2);
                    }

                }
            });

            // Uses the same check and URL as the manage button. Only one of the two buttons is
            // visible for any entry, and GONE views receive no clicks.
            mBtBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedPreferencesUtil.getString("auth_level", "").equals("1")){
                        Tools.showToast("请您先认证身份信息~");
                        Routers.open(itemView.getContext(),"router://AuthIdentityActivity?classname = 1");
                    }else{
                        OpenUrlUtil.openUrl(itemView.getContext(), finalUrl, 2, 2,2);
                    }

                }
            });
        }


    }
}
