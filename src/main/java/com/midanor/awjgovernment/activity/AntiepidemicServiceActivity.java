/*
 * Lists anti-epidemic services as a vertical list of named groups, each holding entries that pair
 * a label, a drawable and a web address. The groups are hard-coded in initData and stored in
 * mList, which the adapter was given in initRv. initData then tells the adapter to redraw. An item
 * decoration adds spacing around the first and inner rows, and the back arrow closes the screen.
 */
package com.midanor.awjgovernment.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.adapter.AntiepidemicAdapter;
import com.midanor.awjgovernment.bean.AntiepidemicServiceInfo;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class AntiepidemicServiceActivity extends BaseActivity {

    private ImageView mIvLeft;
    private TextView mTvTitle;
    private RecyclerView mRvAntiepidemic;
    private AntiepidemicAdapter mAntiepidemicAdapter;
    /**
     * The adapter is given this same list instance. initData therefore refills it in place instead
     * of replacing it, otherwise the adapter would keep showing the old list.
     */
    private List<AntiepidemicServiceInfo> mList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_antiepidemic_service;
    }

    @Override
    protected void findView() {
        mIvLeft = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mRvAntiepidemic = findViewById(R.id.rv_antiepidemic_service);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("防疫服务");

        // initRv must come first: initData ends with notifyDataSetChanged on mAntiepidemicAdapter,
        // which is only created in initRv and would be null otherwise.
        initRv();
        initData();
    }

    /**
     * Builds four groups in a fixed order, with 4, 3, 3 and 2 entries. Each entry is a DataBean
     * holding its display name, an icon resource id and the address used for that service. Each
     * group gets a name and its own fresh list.
     */
    private void initData() {
        AntiepidemicServiceInfo info1 = new AntiepidemicServiceInfo();
        List<AntiepidemicServiceInfo.DataBean> listDate1 = new ArrayList<>();
        AntiepidemicServiceInfo.DataBean data1 = new AntiepidemicServiceInfo.DataBean();
        data1.setServiceName("新冠疫苗接种点");
        data1.setServiceImgId(R.drawable.ic_xgymjzd);
        data1.setServiceUrl("https://szdmap.suzhou.gov.cn/szd_xgymjzd/");
        AntiepidemicServiceInfo.DataBean data2 = new AntiepidemicServiceInfo.DataBean();
        data2.setServiceName("药店一览");
        data2.setServiceImgId(R.drawable.ic_ydyl);
        data2.setServiceUrl("https://szdmap.suzhou.gov.cn/szd_yf/");
        AntiepidemicServiceInfo.DataBean data3 = new AntiepidemicServiceInfo.DataBean();
        data3.setServiceName("发热门诊");
        data3.setServiceImgId(R.drawable.ic_frmz);
        data3.setServiceUrl("https://szdmap.suzhou.gov.cn/szd_frmz/");
        AntiepidemicServiceInfo.DataBean data4 = new AntiepidemicServiceInfo.DataBean();
        data4.setServiceName("新冠定点医院");
        data4.setServiceImgId(R.drawable.ic_xgddyy);
        data4.setServiceUrl("https://szdmap.suzhou.gov.cn/szd_xgddyy/");
        listDate1.add(data1);
        listDate1.add(data2);
        listDate1.add(data3);
        listDate1.add(data4);
        info1.setGroupName("信息查询");
        info1.setData(listDate1);

        AntiepidemicServiceInfo info2 = new AntiepidemicServiceInfo();
        List<AntiepidemicServiceInfo.DataBean> listDate2 = new ArrayList<>();
        AntiepidemicServiceInfo.DataBean data5 = new AntiepidemicServiceInfo.DataBean();
        data5.setServiceName("疫苗接种服务");
        data5.setServiceImgId(R.drawable.ic_ymjzfw);
        data5.setServiceUrl("http://m.suzhou.bendibao.com/news/xinguanyimiao/");
        AntiepidemicServiceInfo.DataBean data6 = new AntiepidemicServiceInfo.DataBean();
        data6.setServiceName("在线问诊");
        data6.setServiceImgId(R.drawable.ic_zxwz);
        data6.setServiceUrl("https://laputa.healthjd.com/outpatientHallPre/OutpatientHall/home");
        AntiepidemicServiceInfo.DataBean data7 = new AntiepidemicServiceInfo.DataBean();
        data7.setServiceName("互联网医院");
        data7.setServiceImgId(R.drawable.ic_hlwyy);
        data7.setServiceUrl("https://app.wsjkw.suzhou.com.cn/tempnew/appfiles/main.html#suhis/login/login");
        listDate2.add(data5);
        listDate2.add(data6);
        listDate2.add(data7);
        info2.setGroupName("预约就诊");
        info2.setData(listDate2);

        AntiepidemicServiceInfo info3 = new AntiepidemicServiceInfo();
        List<AntiepidemicServiceInfo.DataBean> listDate3 = new ArrayList<>();
        AntiepidemicServiceInfo.DataBean data8 = new AntiepidemicServiceInfo.DataBean();
        data8.setServiceName("心理咨询");
        data8.setServiceImgId(R.drawable.ic_xlzx);
        data8.setServiceUrl("https://h5.kan0512.com/ksz/html/#/antivirus/2022/phonedetail");
        AntiepidemicServiceInfo.DataBean data9 = new AntiepidemicServiceInfo.DataBean();
        data9.setServiceName("发热咨询专家直播");
        data9.setServiceImgId(R.drawable.ic_frzxzjzb);
        data9.setServiceUrl("https://h5.kan0512.com/ksz/html/#/antivirus/2022/list?id=1024");
        AntiepidemicServiceInfo.DataBean data10 = new AntiepidemicServiceInfo.DataBean();
        data10.setServiceName("防疫问答");
        data10.setServiceImgId(R.drawable.ic_fywd);
        data10.setServiceUrl("https://h5.kan0512.com/ksz/html/#/antivirus/2022/list?id=1013");
        listDate3.add(data8);
        listDate3.add(data9);
        listDate3.add(data10);
        info3.setGroupName("咨询服务");
        info3.setData(listDate3);

        AntiepidemicServiceInfo info4 = new AntiepidemicServiceInfo();
        List<AntiepidemicServiceInfo.DataBean> listDate4 = new ArrayList<>();
        AntiepidemicServiceInfo.DataBean data11 = new AntiepidemicServiceInfo.DataBean();
        data11.setServiceName("防疫新闻");
        data11.setServiceImgId(R.drawable.ic_fyxw);
        data11.setServiceUrl("https://h5.kan0512.com/ksz/html/#/antivirus/2022/list?id=1015");
        AntiepidemicServiceInfo.DataBean data12 = new AntiepidemicServiceInfo.DataBean();
        data12.setServiceName("防疫指南");
        data12.setServiceImgId(R.drawable.ic_fyzn);
        data12.setServiceUrl("https://h5.kan0512.com/ksz/html/#/antivirus/2022/list?id=1014");
        listDate4.add(data11);
        listDate4.add(data12);
        info4.setGroupName("热点资讯");
        info4.setData(listDate4);

        // Clearing first means a second call replaces the four groups instead of appending a
        // duplicate set.
        mList.clear();
        mList.add(info1);
        mList.add(info2);
        mList.add(info3);
        mList.add(info4);

        // A full refresh is needed because the list was changed outside the adapter and all rows
        // may differ.
        mAntiepidemicAdapter.notifyDataSetChanged();
    }

    private void initRv() {
        mAntiepidemicAdapter = new AntiepidemicAdapter(this, mList);
        mRvAntiepidemic.setLayoutManager(new LinearLayoutManager(this));
        // The spacing depends on adapter position, not on view order, so it stays correct as rows
        // are recycled during scrolling.
        mRvAntiepidemic.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Only the first group gets an 8 dp top inset, which separates the list from the
                // title bar area.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = Tools.dp2px(8);
                }

                // Every group except the last gets a 1 dp bottom inset, giving a thin divider
                // between rows. With the four groups here, positions 0 to 2 get the gap and
                // position 3 gets none.
                if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = Tools.dp2px(1);
                }
            }
        });
        mRvAntiepidemic.setAdapter(mAntiepidemicAdapter);
    }

    @Override
    protected void initListener() {
        mIvLeft.setOnClickListener(v -> finish());
    }
}
