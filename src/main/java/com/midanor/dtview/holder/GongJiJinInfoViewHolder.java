/*
 * Renders one card of an account summary list whose content alternates by adapter position: odd
 * cards show basic account fields, and even cards show contribution figures plus a link to a
 * detail screen. The constructor wires a nested RecyclerView to a MultiTypeAdapter that draws each
 * UserDataItemBean as a key/value row. setData builds a fresh list of those beans on every bind
 * and hands it to that adapter, so the same GongJiJinInfo yields different rows depending only on
 * where the holder sits.
 */
package com.midanor.dtview.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtdataengine.bean.GongJiJinInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.component.UserDataItemBinder;
import com.midanor.dtview.decoration.GeneralDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class GongJiJinInfoViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvServiceTitle;
    private LinearLayout mLlMore;
    private TextView mTvMore;
    private ImageView mIvMore;
    private RecyclerView mRvCarInfo;
    private MultiTypeAdapter mMultiTypeAdapter;


    public GongJiJinInfoViewHolder(View itemView) {
        super(itemView);
        mTvServiceTitle = itemView.findViewById(R.id.tv_service_title);
        mLlMore = itemView.findViewById(R.id.ll_more);
        // The header shows a right-hand text link with its icon hidden, and the text padding is
        // cleared.
        mLlMore.setVisibility(View.VISIBLE);
        mTvMore = itemView.findViewById(R.id.tv_more);
        mIvMore = itemView.findViewById(R.id.iv_more);
        mIvMore.setVisibility(View.GONE);
        mRvCarInfo = itemView.findViewById(R.id.rv_car_info);
        mTvMore.setPadding(0, 0, 0, 0);
        mRvCarInfo.setAdapter(mMultiTypeAdapter);
        mRvCarInfo.addItemDecoration(new GeneralDecoration.Builder()
                .paddingLeft(16).build());

        // The nested adapter is created once per holder and reused on every bind; only
        // UserDataItemBean is registered, so every item put into oList must be of that type.
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(UserDataItemBinder.UserDataItemBean.class, new UserDataItemBinder());
        mRvCarInfo.setAdapter(mMultiTypeAdapter);
    }


    public void setData(final GongJiJinInfo item) {
        List<Object> oList = new ArrayList<>();
        // getAdapterPosition is zero-based, so adding 1 makes the first card odd: position 0 gives
        // 1 (basic info), and position 1 gives 2 (contribution info). NO_POSITION (-1) gives 0,
        // which selects the contribution branch.
        int position = getAdapterPosition() + 1;
        if (position % 2 == 1) {
            mTvServiceTitle.setText("基本信息");
            mTvMore.setText("正常");
            mTvMore.setTextColor(Color.parseColor("#8CA68C"));
            oList.add(new UserDataItemBinder.UserDataItemBean("个人账号", item.getCustacno()));
            oList.add(new UserDataItemBinder.UserDataItemBean("单位名称", item.getCorpname()));
            oList.add(new UserDataItemBinder.UserDataItemBean("账号余额（元）", String.valueOf(item.getBal())));
            oList.add(new UserDataItemBinder.UserDataItemBean("缴至年月", item.getLastsavemonth()));
        } else {
            mTvMore.setText("账户明细");
            mTvServiceTitle.setText("缴存信息");
            mTvMore.setTextColor(Color.parseColor("#0B24FB"));
            float gerenjiaomoney = 0;
            float danweijiaomoney = 0;
            String monthinco = item.getMonthinco();
            if (!TextUtils.isEmpty(item.getMonthinco())) {
                // Each monthly amount is the base times the percentage / 100; for example, base
                // 5000 with a company rate of 12 gives 5000 * 0.12 = 600. A missing rate leaves
                // its ratio at 0, so that amount stays 0.
                Float cardinal = Float.valueOf(item.getMonthinco());
                Float yunjindanweiRatio = 0f;
                if (!TextUtils.isEmpty(item.getCorpperc())) {
                    yunjindanweiRatio = Float.valueOf(item.getCorpperc()) / 100;
                }
                Float yuanjindanweiRatio = 0f;
                if (!TextUtils.isEmpty(item.getCustperc())) {
                    yuanjindanweiRatio = Float.valueOf(item.getCustperc()) / 100;
                }
                danweijiaomoney = cardinal * yunjindanweiRatio;
                gerenjiaomoney = cardinal * yuanjindanweiRatio;
            } else {
                monthinco = "暂无数据";
            }
            // The pattern ".00" always prints two decimals but no leading zero below 1, so 0 shows
            // as ".00" and 600 as "600.00".
            DecimalFormat decimalFormat = new DecimalFormat(".00");
            oList.add(new UserDataItemBinder.UserDataItemBean("缴存基数（元）", monthinco));
            oList.add(new UserDataItemBinder.UserDataItemBean("个人缴存比例", item.getCustperc() + "%"));
            oList.add(new UserDataItemBinder.UserDataItemBean("单位缴存比例", item.getCorpperc() + "%"));
            oList.add(new UserDataItemBinder.UserDataItemBean("个人月缴存额（元）", decimalFormat.format(gerenjiaomoney)));
            oList.add(new UserDataItemBinder.UserDataItemBean("单位月缴存额（元）", decimalFormat.format(danweijiaomoney)));
            oList.add(new UserDataItemBinder.UserDataItemBean("月应缴额（元）", String.valueOf(item.getSumamt())));
            oList.add(new UserDataItemBinder.UserDataItemBean("开户日期", String.valueOf(item.getOperdate())));
            // The listener is attached only in this branch; it captures this item's account number
            // and passes it to the detail route under the key "account".
            mTvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/user/GongJiJinDetailActivity")
                            .withString("account", item.getCustacno())
                            .navigation();
                }
            });
        }
        // The whole list is replaced and notifyDataSetChanged redraws every nested row, since the
        // two card kinds differ in row count (4 versus 7).
        mMultiTypeAdapter.setItems(oList);
        mMultiTypeAdapter.notifyDataSetChanged();
    }
}
