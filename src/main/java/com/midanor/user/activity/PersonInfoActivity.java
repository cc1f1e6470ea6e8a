/*
 * Shows the user's name, sex, birth date and ID number, taken from the
 * PersonalSettingInfo.DataBean JSON in the "Person" extra. An eye icon switches status between
 * masked values (username, idnum) and original values, and setData rebuilds the four-row list for
 * the current state. The birth date always comes from the original ID number, so it reads the same
 * in both states.
 */
package com.midanor.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtview.component.UserDataItemBinder;
import com.midanor.user.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoActivity extends BaseUserDataActivity {

    /**
     * False shows the masked fields with the hide icon; true shows the original fields with the
     * show icon.
     */
    private Boolean status = false;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setTvTitle("个人基本信息");
        if (status){
            setRight(R.drawable.user_ic_pwd_show);
        }else {
            setRight(R.drawable.user_ic_pwd_hide);
        }
        String person = getIntent().getStringExtra("Person");
        final PersonalSettingInfo.DataBean dataBean = new Gson().fromJson(person, PersonalSettingInfo.DataBean.class);
        List<UserDataItemBinder.UserDataItemBean> mList = new ArrayList<>();
        mList.add(new UserDataItemBinder.UserDataItemBean("姓名", dataBean.getUsername()));
        // Sex "1" shows 男; any other value, including null, shows 女.
        mList.add(new UserDataItemBinder.UserDataItemBean("性别", "1".equals(dataBean.getSex()) ? "男" : "女"));
        mList.add(new UserDataItemBinder.UserDataItemBean("出生年月", getBirthday(dataBean.getOriginalIdnum())));
        mList.add(new UserDataItemBinder.UserDataItemBean("身份证号", dataBean.getIdnum()));
        mUserDataFragment.setData(mList);
        // Each click flips status and the icon, then setData redraws all four rows.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status){
                    setRight(R.drawable.user_ic_pwd_hide);
                    status = false;
                    setData(dataBean);
                }else {
                    setRight(R.drawable.user_ic_pwd_show);
                    status = true;
                    setData(dataBean);
                }
            }
        });
    }

    private void setData(PersonalSettingInfo.DataBean dataBean) {
        if (status){
            List<UserDataItemBinder.UserDataItemBean> mList = new ArrayList<>();
            mList.add(new UserDataItemBinder.UserDataItemBean("姓名", dataBean.getOriginalName()));
            mList.add(new UserDataItemBinder.UserDataItemBean("性别", "1".equals(dataBean.getSex()) ? "男" : "女"));
            mList.add(new UserDataItemBinder.UserDataItemBean("出生年月", getBirthday(dataBean.getOriginalIdnum())));
            mList.add(new UserDataItemBinder.UserDataItemBean("身份证号", dataBean.getOriginalIdnum()));
            mUserDataFragment.setData(mList);
        }else {
            List<UserDataItemBinder.UserDataItemBean> mList = new ArrayList<>();
            mList.add(new UserDataItemBinder.UserDataItemBean("姓名", dataBean.getUsername()));
            mList.add(new UserDataItemBinder.UserDataItemBean("性别", "1".equals(dataBean.getSex()) ? "男" : "女"));
            mList.add(new UserDataItemBinder.UserDataItemBean("出生年月", getBirthday(dataBean.getOriginalIdnum())));
            mList.add(new UserDataItemBinder.UserDataItemBean("身份证号", dataBean.getIdnum()));
            mUserDataFragment.setData(mList);
        }
    }

    /**
     * Reads the digits after the first six. An 18-character number gives the year at 6–9, month at
     * 10–11 and day at 12–13. A 15-character number gives a two-digit year at 6–7, month at 8–9
     * and day at 10–11, with "19" put in front of the year. Any other length uses the 18-character
     * layout, and a string shorter than 14 characters, or null, throws.
     */
    private String getBirthday(String idNum){
        int index = 4;
        if (idNum.length() == 15) {
            index = 2;
        }
        String y = idNum.substring(6, 6 + index);
        String m = idNum.substring(6 + index, 8 + index);
        String d = idNum.substring(8 + index, 10 + index);
        return (index == 2 ? "19" : "") + y + "-" + m + "-" + d;
    }


}
