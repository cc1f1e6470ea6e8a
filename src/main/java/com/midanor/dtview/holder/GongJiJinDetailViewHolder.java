/*
 * Binds one account-detail row of a RecyclerView. The constructor looks up four TextViews once per
 * inflated item view and gives them all the same grey text colour. setData then fills them from a
 * GongJiJinInfo each time the row is bound.
 */
package com.midanor.dtview.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.GongJiJinInfo;
import com.midanor.dtview.R;

public class GongJiJinDetailViewHolder extends RecyclerView.ViewHolder {


    private TextView mTvDate;
    private TextView mTvBizType;
    private TextView mTvMoney;
    private TextView mTvBalance;

    public GongJiJinDetailViewHolder(View itemView) {
        super(itemView);
        mTvDate = itemView.findViewById(R.id.dtview_tv_gong_ji_jin_detail_date);
        mTvBizType = itemView.findViewById(R.id.dtview_tv_gong_ji_jin_detail_biz_type);
        mTvMoney = itemView.findViewById(R.id.dtview_tv_gong_ji_jin_detail_money);
        mTvBalance = itemView.findViewById(R.id.dtview_tv_gong_ji_jin_detail_balance);

        mTvDate.setTextColor(Color.parseColor("#616161"));
        mTvBizType.setTextColor(Color.parseColor("#616161"));
        mTvMoney.setTextColor(Color.parseColor("#616161"));
        mTvBalance.setTextColor(Color.parseColor("#616161"));
    }

    /**
     * Date, amount and balance pass through String.valueOf before display, while the business type
     * is set as returned. The holder keeps no other state, so each rebind fully overwrites the
     * previous row.
     */
    public void setData(GongJiJinInfo gongJiJinInfo){
        mTvDate.setText(String.valueOf(gongJiJinInfo.getAcdate()));
        mTvBizType.setText(gongJiJinInfo.getBusidetailtype());
        mTvMoney.setText(String.valueOf(gongJiJinInfo.getAmt()));
        mTvBalance.setText(String.valueOf(gongJiJinInfo.getBal()));
    }
}
