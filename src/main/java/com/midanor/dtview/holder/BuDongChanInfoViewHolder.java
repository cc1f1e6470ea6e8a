/*
 * Shows a property record as a card headed by its certificate number, with a vertical list of
 * label and value rows. The constructor connects a MultiTypeAdapter using UserDataItemBinder to
 * the inner RecyclerView and fills two code-to-name tables. setData looks up the right-type and
 * sharing-mode codes in those tables, builds sixteen rows and replaces the adapter's items.
 */
package com.midanor.dtview.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtdataengine.info.BdclistItem;
import com.midanor.dtdataengine.info.BuDongChanInfo;
import com.midanor.dtdataengine.info.QlrlistItem;
import com.midanor.dtview.R;
import com.midanor.dtview.component.UserDataItemBinder;
import com.midanor.dtview.decoration.GeneralDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

public class BuDongChanInfoViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvServiceTitle;
    private LinearLayout mLlMore;
    private TextView mTvMore;
    private ImageView mIvMore;
    private MultiTypeAdapter mMultiTypeAdapter;
    private RecyclerView mRvCarInfo;

    // 权利类型字典
    private Map<String, String> QLLX = new HashMap<>();

    // 共有方式
    private Map<String, String> GYFS = new HashMap<>();

    public BuDongChanInfoViewHolder(View itemView) {
        super(itemView);

        mTvServiceTitle = itemView.findViewById(R.id.tv_service_title);

        mLlMore = itemView.findViewById(R.id.ll_more);
        // The more area is always shown because setData puts the certificate number into its text
        // view.
        mLlMore.setVisibility(View.VISIBLE);
        mTvMore = itemView.findViewById(R.id.tv_more);
        mIvMore = itemView.findViewById(R.id.iv_more);
        mRvCarInfo = itemView.findViewById(R.id.rv_car_info);

        mRvCarInfo.setAdapter(mMultiTypeAdapter);
        mRvCarInfo.addItemDecoration(new GeneralDecoration.Builder().paddingLeft(16).build());

        // Only UserDataItemBean is registered, so every item that setData passes in must be of
        // that type.
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(UserDataItemBinder.UserDataItemBean.class, new UserDataItemBinder());
        mRvCarInfo.setAdapter(mMultiTypeAdapter);
        //序号	字典值	字典名称
        QLLX.put("1", "集体土地所有权");
        QLLX.put("2", "国有土地所有权");
        QLLX.put("3", "国有建设用地使用权");
        QLLX.put("4", "国有建设用地使用权/房屋所有权");
        QLLX.put("5", "宅基地使用权");
        QLLX.put("6", "宅基地使用权/房屋所有权");
        QLLX.put("7", "集体建设用地使用权");
        QLLX.put("8", "集体建设用地使用权/房屋所有权");
        QLLX.put("9", "土地承包经营权");
        QLLX.put("10", "土地承包经营权/森林或林木所有权");
        QLLX.put("11", "农用地的其他使用权");
        QLLX.put("12", "农用地的其他使用权/森林或林木所有权");
        QLLX.put("13", "海域使用权");
        QLLX.put("14", "海域使用权/构（建）筑物所有权");
        QLLX.put("15", "无居民海岛使用权");
        QLLX.put("16", "无居民海岛使用权/构（建）筑物所有权");
        QLLX.put("17", "地役权");
        QLLX.put("18", "抵押权");
        QLLX.put("19", "预告登记");
        QLLX.put("20", "异议登记");
        QLLX.put("21", "查封登记");

        GYFS.put("0", "单独所有");
        GYFS.put("1", "共同共有");
        GYFS.put("2", "按份共有");
        GYFS.put("3", "其它共有");
    }

    /**
     * Both getBdclist() and getQlrlist() need at least one entry, because get(0) on an empty list
     * throws IndexOutOfBoundsException. Only the first entry of the property list is shown.
     */
    public void setData(BuDongChanInfo buDongChanInfo) {
        // The arrow is hidden because the more text here is a value, not a link.
        mIvMore.setVisibility(View.GONE);
        mTvServiceTitle.setText("产权证号：");
        mTvMore.setText(buDongChanInfo.getCqzhjc());
        mTvMore.setTextColor(Color.parseColor("#616161"));
        List<Object> items = new ArrayList<>();

        BdclistItem bdclItem = buDongChanInfo.getBdclist().get(0);
        QlrlistItem qlrItem = buDongChanInfo.getQlrlist().get(0);
        // The first owner's name seeds the builder; new StringBuilder throws NullPointerException
        // on a null name.
        StringBuilder sb = new StringBuilder(qlrItem.getQlrmc());
        // Sharing mode and share ratio come from the first owner only, even when several owners
        // are listed.
        String gyfs = GYFS.get(qlrItem.getGyfs());
        // Later owners are joined with "、": names A, B and C give "A、B、C", while a single owner
        // gives just "A".
        for (int i = 1; i < buDongChanInfo.getQlrlist().size(); i++) {
            sb.append("、").append(buDongChanInfo.getQlrlist().get(i).getQlrmc());
        }

        // A code with no entry, such as "22", returns null, and that row then shows 暂无数据.
        String qllx = QLLX.get(buDongChanInfo.getQllx());
        items.add(new UserDataItemBinder.UserDataItemBean("权利人", sb.toString()));
        items.add(new UserDataItemBinder.UserDataItemBean("共有方式", TextUtils.isEmpty(gyfs) ? "暂无数据" : gyfs));
        items.add(new UserDataItemBinder.UserDataItemBean("共有比例", qlrItem.getGybl()));
        items.add(new UserDataItemBinder.UserDataItemBean("不动产类型", buDongChanInfo.getBdclxmc()));
        items.add(new UserDataItemBinder.UserDataItemBean("权利类型", TextUtils.isEmpty(qllx) ? "暂无数据" : qllx));
        items.add(new UserDataItemBinder.UserDataItemBean("不动产单元号", bdclItem.getBdcdyh()));
        items.add(new UserDataItemBinder.UserDataItemBean("坐落", bdclItem.getZl()));
        // The ㎡ unit is appended to whatever getFzmj returns.
        items.add(new UserDataItemBinder.UserDataItemBean("建筑面积", bdclItem.getFzmj() + "㎡"));
        items.add(new UserDataItemBinder.UserDataItemBean("规划用途", bdclItem.getSjyt()));
        // These four rows always show the placeholder; none of them reads a value from the record.
        items.add(new UserDataItemBinder.UserDataItemBean("土地使用权面积", "暂无数据"));
        items.add(new UserDataItemBinder.UserDataItemBean("土地用途", "暂无数据"));
        items.add(new UserDataItemBinder.UserDataItemBean("土地权利性质", "暂无数据"));
        items.add(new UserDataItemBinder.UserDataItemBean("房屋性质", "暂无数据"));

        String qlqssj = buDongChanInfo.getQlqssj();
        String qljssj = buDongChanInfo.getQljssj();
        // Both ends must be non-empty: a start S and an end E give "S 至 E", and if either is empty
        // the row shows 暂无数据.
        items.add(new UserDataItemBinder.UserDataItemBean("使用权起止时间", (TextUtils.isEmpty(qlqssj) || TextUtils.isEmpty(qljssj)) ? "暂无数据" : (qlqssj + " 至 " + qljssj)));
        items.add(new UserDataItemBinder.UserDataItemBean("登簿时间", buDongChanInfo.getDbsj()));
        items.add(new UserDataItemBinder.UserDataItemBean("附记", buDongChanInfo.getFj()));

        // setItems replaces the whole list, so rebinding never adds rows, and notifyDataSetChanged
        // makes the inner RecyclerView redraw every row.
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }
}
