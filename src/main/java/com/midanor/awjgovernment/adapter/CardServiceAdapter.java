/*
 * Renders card-bag entries as rows with an icon, a name and a bind button. For each row it builds
 * a service URL carrying the card code, device id, stored access token and user id. The entry's
 * userOwn value picks the URL base and the button's visibility. A button tap opens the URL only
 * for user type 2 whose auth_level is not "1"; other users get a toast or are routed to identity
 * authentication.
 */
package com.midanor.awjgovernment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.controller.CardController;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CardListInfo;

import java.util.List;

/**
 * 卡包
 */
public class CardServiceAdapter extends RecyclerView.Adapter<CardServiceAdapter.CardServiceViewHolder> {

    private List<CardListInfo.DataBean.CardBagVOListBean> mCardBagVOListBeanList;

    public CardServiceAdapter(List<CardListInfo.DataBean.CardBagVOListBean> cardBagVOListBeanList) {
        mCardBagVOListBeanList = cardBagVOListBeanList;
    }

    @Override
    public CardServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card2, parent, false);
        return new CardServiceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardServiceViewHolder holder, int position) {
        holder.setData(mCardBagVOListBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is not null-checked, so the constructor must receive a non-null list.
        return mCardBagVOListBeanList.size();
    }

    static class CardServiceViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvLogo;
        private TextView mTvServiceName;
        private Button mBtBind;
        private TextView mTvIntro;

        CardServiceViewHolder(View itemView) {
            super(itemView);
            mIvLogo = itemView.findViewById(R.id.iv_service_logo);
            mTvServiceName = itemView.findViewById(R.id.tv_service_name);
            mBtBind = itemView.findViewById(R.id.bt_bind);
            mTvIntro = itemView.findViewById(R.id.tv_service_intro);
        }

        public void setData(CardListInfo.DataBean.CardBagVOListBean serviceInfoBean) {

            Glide.with(itemView.getContext()).load(serviceInfoBean.getIcon()).into(mIvLogo);

            // Type 0 entries are labelled with the group name, every other type with the card
            // name.
            boolean isGroup = serviceInfoBean.getType() == 0;

            if (isGroup) {
                mTvServiceName.setText(serviceInfoBean.getGroupName());
            } else {
                mTvServiceName.setText(serviceInfoBean.getCardName());
            }
            int userOwn = serviceInfoBean.getUserOwn();

            // 卡片编码 133288241800413184 使用 mCardNumber，其余使用社保卡号
            String baseUrl;
            String cardNo;
            if (userOwn == 0) {
                cardNo = CardController.mCardNumber;
                // Both sides go through String.valueOf, so the values are compared as text
                // whatever numeric types the card code and the constant have.
                if (String.valueOf(serviceInfoBean.getCardCode()).equals(String.valueOf(HomeAdapter.CITIZEN_CARD_ID))) {
                    // The separator depends on whether a query already exists: "/card" becomes
                    // "/card?cardNo=N&" and "/card?a=1" becomes "/card?a=1&cardNo=N&". The
                    // trailing & lets cardCode follow directly.
                    baseUrl = serviceInfoBean.getCardUrl() + (serviceInfoBean.getCardUrl().contains("?") ? "&" : "?") + "cardNo=" + cardNo + "&";
                } else {
                    baseUrl = serviceInfoBean.getCardUrl() + (serviceInfoBean.getCardUrl().contains("?") ? "&" : "?") + "cardNo=" + CardController.mSheBaoCardNumber + "&";
                }
                mBtBind.setVisibility(View.GONE);
            } else {
                // Same separator rule without a cardNo parameter, so "/ent" becomes "/ent?" and
                // cardCode follows it.
                baseUrl = serviceInfoBean.getEntUrl() + (serviceInfoBean.getEntUrl().contains("?") ? "&" : "?");
                mBtBind.setVisibility(View.VISIBLE);
            }
            // Token and user id are read from SharedPreferences at bind time and appended as
            // stored, or empty when absent. buildModel is always 1.
            String url = baseUrl +
                    "cardCode=" + serviceInfoBean.getCardCode() +
                    "&buildDeviceId=" + new DeviceUuidUtil(itemView.getContext()).getUuid() +
                    "&token=" + SharedPreferencesUtil.getString("access_token", "") +
                    "&userId=" + SharedPreferencesUtil.getString("user_id", "") +
                    "&buildModel=" + 1;

            // A new listener is set on every bind, so a recycled holder opens the URL built for
            // its current entry.
            mBtBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only user type 2 goes further. An auth_level of "1" sends the user to
                    // AuthIdentityActivity with classname "1" instead of opening the URL.
                    if (SharedPreferencesUtil.getUserType() == 2) {
                        if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                            Tools.showToast("请您先认证身份信息~");
                            ARouter.getInstance().build("/user/AuthIdentityActivity")
                                    .withString("classname", "1").
                                    navigation();
                        } else {
                            OpenUrlUtil.sCanOpen = true;
                            OpenUrlUtil.openUrl(itemView.getContext(), url, 2, 2, 2);
                        }

                    } else {
                        Tools.showToast("该功能暂不支持法人用户");
                    }
                }
            });
        }
    }
}
