/*
 * Shows records that arrive as JSON in the "BuDongChanInfo" intent extra, using the list from
 * BaseUserDataActivity. initView sets the title and the tip, registers BuDongChanInfoBinder with
 * the fragment's adapter and adds spacing, and only then loads data. Gson turns the extra into a
 * BuDongChanResp, and its data list goes straight to the fragment.
 */
package com.midanor.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.BuDongChanResp;
import com.midanor.dtdataengine.info.BuDongChanInfo;
import com.midanor.dtview.component.BuDongChanInfoBinder;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.midanor.user.R;
import com.google.gson.Gson;

import java.util.List;

public class BuDongChanInfoActivity extends BaseUserDataActivity {
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setTvTitle("不动产信息");
        TextView tvTip = (TextView) findViewById(R.id.tv_tip);
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText("以上数据如有疑问，请至吴江区不动产登记中心咨询");
        // The binder must be registered before setData, so that BuDongChanInfo items have a view
        // type when the list is drawn.
        mUserDataFragment.mMultiTypeAdapter.register(BuDongChanInfo.class, new BuDongChanInfoBinder());
        mUserDataFragment.mRecyclerView.addItemDecoration(new GeneralDecoration.Builder()
                .decorationWidth(10).build());

        getIntentData();
    }

    private void getIntentData() {
        Intent intent1 = getIntent();
        String data = intent1.getStringExtra("BuDongChanInfo");
        // A missing or empty extra, or a null parse result, leaves the list empty without any
        // message.
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            BuDongChanResp buDongChanResp = gson.fromJson(data, BuDongChanResp.class);
            if (buDongChanResp != null) {
                List<BuDongChanInfo> buDongChanInfos = buDongChanResp.getData();
                mUserDataFragment.setData(buDongChanInfos);
            }
        }
    }
}
