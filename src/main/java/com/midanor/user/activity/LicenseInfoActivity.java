/*
 * Shows driving licence details passed in as JSON. initView sets the title and calls
 * getIntentData, which parses the "License" extra with Gson into a LicenseInfo.DataBean. setData
 * turns that bean into seven label and value rows and hands them to mUserDataFragment. The name
 * goes through UserInfoUtil.disRealName and the licence number through UserInfoUtil.disPassword
 * before display, and any missing section is shown with the placeholder text instead.
 */
package com.midanor.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.midanor.dtdataengine.bean.LicenseInfo;
import com.midanor.dtview.component.UserDataItemBinder;
import com.midanor.user.util.UserInfoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LicenseInfoActivity extends BaseUserDataActivity {
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setTvTitle("驾驶证信息");
        getIntentData();
    }

    private void setData(LicenseInfo.DataBean licenseInfo) {
        List<UserDataItemBinder.UserDataItemBean> userDataItemBeans = new ArrayList<>();
        userDataItemBeans.add(new UserDataItemBinder.UserDataItemBean("姓名", UserInfoUtil.disRealName(licenseInfo.getName())));
        // Only the first identity supplies the licence number; a null or empty list falls back to
        // the placeholder.
        if (licenseInfo.getIdentities() != null && licenseInfo.getIdentities().size() > 0) {
            userDataItemBeans.add(new UserDataItemBinder.UserDataItemBean("驾照号码",  UserInfoUtil.disPassword(licenseInfo.getIdentities().get(0).getIdCode())));
        } else {
            userDataItemBeans.add(new UserDataItemBinder.UserDataItemBean("驾照号码", "暂无数据"));
        }
        // Both branches add the same five labels in the same order, so the fragment always gets
        // seven rows whether or not the map is present.
        if (licenseInfo.getMap() != null) {
            userDataItemBeans.add(new UserDataItemBinder.UserDataItemBean("准驾车型", licenseInfo.getMap().getZJCX()));
            userDataItemBeans.add(new UserDataItemBinder.UserDataItemBean("驾驶证状态", licenseInfo.getMap().getJSZZT()));
            userDataItemBeans.add(new UserDataItemBinder.UserDataItemBean("初次领证时间", licenseInfo.getMap().getZJDJRQ()));
            userDataItemBeans.add(new UserDataItemBinder.UserDataItemBean("地址", licenseInfo.getMap().getDZ()));
            userDataItemBeans.add(new UserDataItemBinder.UserDataItemBean("联系电话", licenseInfo.getMap().getLXDH()));
        } else {
            userDataItemBeans.add(new UserDataItemBinder.UserDataItemBean("准驾车型", "暂无数据"));
            userDataItemBeans.add(new UserDataItemBinder.UserDataItemBean("驾驶证状态", "暂无数据"));
            userDataItemBeans.add(new UserDataItemBinder.UserDataItemBean("初次领证时间", "暂无数据"));
            userDataItemBeans.add(new UserDataItemBinder.UserDataItemBean("地址", "暂无数据"));
            userDataItemBeans.add(new UserDataItemBinder.UserDataItemBean("联系电话", "暂无数据"));
        }
        // The rows are shown in the order they were added: name, licence number, then the five map
        // fields.
        mUserDataFragment.setData(userDataItemBeans);
    }

    public void getIntentData() {
        Gson gson = new Gson();
        // The extra is expected to hold JSON for a single DataBean, not a whole LicenseInfo.
        String jsondata = getIntent().getStringExtra("License");
        LicenseInfo.DataBean dataBean = gson.fromJson(jsondata, LicenseInfo.DataBean.class);
        setData(dataBean);

    }
}
