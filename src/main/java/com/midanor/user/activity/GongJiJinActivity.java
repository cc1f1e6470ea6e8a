/*
 * Shows a list of GongJiJinInfo records parsed with Gson from the JSON string in the "GongJiJin"
 * extra. The records go into the list of mUserDataFragment, which BaseUserDataActivity provides.
 * They are drawn by GongJiJinInfoBinder with 10-wide item spacing.
 */
package com.midanor.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.midanor.dtdataengine.bean.GongJiJinInfo;
import com.midanor.dtdataengine.bean.GongJiJinResp;
import com.midanor.dtview.component.GongJiJinInfoBinder;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GongJiJinActivity extends BaseUserDataActivity {

    private GongJiJinResp mGongJiJinResp;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setTvTitle("公积金信息");
        getIntentData();
        mUserDataFragment.mMultiTypeAdapter.register(GongJiJinInfo.class,new GongJiJinInfoBinder());
        mUserDataFragment.mRecyclerView.addItemDecoration(new GeneralDecoration.Builder().decorationWidth(10).build());
    }


    private void getIntentData() {
        String data = getIntent().getStringExtra("GongJiJin");
        // If the extra is missing, Gson returns null for null input, and the loop below throws
        // NullPointerException.
        mGongJiJinResp = new Gson().fromJson(data, GongJiJinResp.class);

        List<Object> items = new ArrayList<>();
        for (GongJiJinInfo gongJiJinInfo: mGongJiJinResp.getData().getBody()  ){
            items.add(gongJiJinInfo);
            items.add(gongJiJinInfo);
        }
        mUserDataFragment.setData(items);
    }
}
