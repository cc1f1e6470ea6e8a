/*
 * Shows a vehicle as a card headed by its plate number, with four label and value rows in an inner
 * RecyclerView driven by a MultiTypeAdapter. The constructor hides the more area and registers
 * UserDataItemBinder for the row type. setData builds the rows from the bean, replaces the
 * adapter's items and redraws the whole list.
 */
package com.midanor.dtview.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtview.R;
import com.midanor.dtview.component.CarInfoBinder;
import com.midanor.dtview.component.UserDataItemBinder;
import com.midanor.dtview.decoration.GeneralDecoration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

public class CarInfoViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvServiceTitle;
    private LinearLayout mLlMore;
    private TextView mTvMore;
    private MultiTypeAdapter mMultiTypeAdapter;
    private RecyclerView mRvCarInfo;

    // 营运性质
    @Deprecated
    private Map<String, String> YYXZ = new HashMap<>();

    public CarInfoViewHolder(View itemView) {
        super(itemView);

        mTvServiceTitle = itemView.findViewById(R.id.tv_service_title);

        mLlMore = itemView.findViewById(R.id.ll_more);
        // This card has no more link, so the area is removed from the layout rather than just made
        // invisible.
        mLlMore.setVisibility(View.GONE);
        mRvCarInfo = itemView.findViewById(R.id.rv_car_info);

        mRvCarInfo.setAdapter(mMultiTypeAdapter);
        mRvCarInfo.addItemDecoration(new GeneralDecoration.Builder().paddingLeft(16).build());

        // Only UserDataItemBean is registered, so setData must supply rows of that type alone.
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(UserDataItemBinder.UserDataItemBean.class, new UserDataItemBinder());
        mRvCarInfo.setAdapter(mMultiTypeAdapter);

        YYXZ.put("A", "非营运");
        YYXZ.put("B", "公路客运");
        YYXZ.put("C", "公交客运");
        YYXZ.put("D", "出租客运");
        YYXZ.put("E", "旅游客运");
        YYXZ.put("F", "货运");
        YYXZ.put("G", "租赁");
        YYXZ.put("H", "警用");
        YYXZ.put("I", "消防");
        YYXZ.put("J", "救护");
        YYXZ.put("K", "工程救险");
        YYXZ.put("L", "营转非");
        YYXZ.put("M", "出租转非");
        YYXZ.put("N", "教练");
        YYXZ.put("O", "幼儿校车");
        YYXZ.put("P", "小学生校车");
        YYXZ.put("Q", "初中生校车");
        YYXZ.put("R", "危化品运输");
        YYXZ.put("S", "中小学生校车");
        YYXZ.put("T", "预约出租客运");
        YYXZ.put("U", "预约出租转非");
        YYXZ.put("Z", "其他");
    }

    public void setData(CarInfoBinder.CardInfoBean cardInfoBean) {

        // A fixed 苏 comes before the plate number, and the plate number from the bean replaces
        // {0}.
        mTvServiceTitle.setText(MessageFormat.format("车牌号：苏{0}", cardInfoBean.getCarNumber()));

        List<Object> items = new ArrayList<>();
        items.add(new UserDataItemBinder.UserDataItemBean("车辆类型", cardInfoBean.getCLLX()));

        String yyxz = cardInfoBean.getYYXZ();
        // A null or empty operating type shows 暂无数据; any other value is shown exactly as returned.
        items.add(new UserDataItemBinder.UserDataItemBean("营运性质", TextUtils.isEmpty(yyxz) ? "暂无数据" : yyxz));
        items.add(new UserDataItemBinder.UserDataItemBean("车辆识别码", cardInfoBean.getCLSBDM()));
        items.add(new UserDataItemBinder.UserDataItemBean("登记电话", cardInfoBean.getDJDH()));

        // Each call replaces the whole list, so rebinding the holder never adds rows.
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }
}
