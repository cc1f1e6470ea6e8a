/*
 * Shows a user's basic personal record and the address, work and school entries. initView sets up
 * the list, then initData parses a JSON "Person" extra with Gson into the five rows (name, sex,
 * birth date, ID number, phone). The right-hand eye icon flips status, and setData rebuilds the
 * rows from either the masked getters or the original ones. On every resume the
 * DataSecretaryController fetches user data. setPersonalInfo fills the three text views and writes
 * three booleans to SharedPreferences. Those booleans later decide whether a tap on the address,
 * work or school row opens DataAddActivity or DataAddNoActivity.
 */
package com.midanor.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.UserDataInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtview.component.UserDataItemBinder;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.midanor.user.DataAddActivity;
import com.midanor.user.DataAddNoActivity;
import com.midanor.user.DataSecretaryController;
import com.midanor.user.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 用户基本信息
 */
public class PersonInfoActivity2 extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    /**
     * Public, unlike most of the views here.
     */
    public RecyclerView mRvInfo;
    public ImageView mIvRight;
    private LinearLayout mLlConAddress;
    private LinearLayout mLlWork;
    private LinearLayout mLlSchool;


    /**
     * Holds the address text written by setPersonalInfo.
     */
    private TextView mTvAccess;

    private TextView mTvWork;
    private TextView mTvSchool;
    private MultiTypeAdapter mMultiTypeAdapter;
    private DataSecretaryController mDataSecretaryController;
    /**
     * True while the original values are shown. It starts false to match the hide icon and the
     * masked rows that initView and initData produce.
     */
    private Boolean status=false;
    /**
     * The record parsed in initData, kept so each icon toggle can rebuild the rows without parsing
     * again.
     */
    private PersonalSettingInfo.DataBean personInfo;



    @Override
    protected int initLayout() {
        return R.layout.user_activity_person_info_2;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mRvInfo = (RecyclerView) findViewById(R.id.rv_user_data);
        mLlConAddress = (LinearLayout) findViewById(R.id.ll_conaddress);
        mLlWork = (LinearLayout) findViewById(R.id.ll_work);
        mLlSchool = (LinearLayout) findViewById(R.id.ll_school);


        mTvAccess = (TextView) findViewById(R.id.tv_access);

        mTvWork = (TextView) findViewById(R.id.tv_work);
        mTvSchool = (TextView) findViewById(R.id.tv_school);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("个人基本信息");
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.drawable.user_ic_pwd_hide);
        mDataSecretaryController = new DataSecretaryController(this);

        // initRv must run first because initData hands its rows to mMultiTypeAdapter, which initRv
        // creates.
        initRv();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller is only assigned in initView, so the check skips the fetch if that has
        // not happened yet.
        if (mDataSecretaryController != null) {
            mDataSecretaryController.fetchUserData();
        }
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mLlConAddress.setOnClickListener(this);
        mLlWork.setOnClickListener(this);
        mLlSchool.setOnClickListener(this);
    }

    private void initRv() {
        mRvInfo.setLayoutManager(new LinearLayoutManager(this));
        // Draws dividers between rows, including after the last row (drawLast), using the
        // builder's padding and width values.
        mRvInfo.addItemDecoration(
                new GeneralDecoration.Builder()
                        .paddingLeft(16)
                        .drawLast(true)
                        .decorationWidth(3)
                        .build());

        mMultiTypeAdapter = new MultiTypeAdapter();
        // Rows are UserDataItemBean objects, so this binder renders every row that initData and
        // setData produce.
        mMultiTypeAdapter.register(UserDataItemBinder.UserDataItemBean.class, new UserDataItemBinder());
        mRvInfo.setAdapter(mMultiTypeAdapter);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_conaddress) {
            Intent intent;
            // The flag is written by setPersonalInfo. If it was never stored, the default false
            // opens DataAddNoActivity.
            if (SharedPreferencesUtil.getBoolean("addressSt", false)) {
                intent = new Intent(this, DataAddActivity.class);
            } else {
                intent = new Intent(this, DataAddNoActivity.class);
            }
            // The "biaoti" extra carries the section title to whichever activity opens. The work
            // and school branches below follow the same pattern with their own flag and title.
            intent.putExtra("biaoti", "通讯地址");
            this.startActivity(intent);
        } else if (i == R.id.ll_work) {
            Intent intent;
            if (SharedPreferencesUtil.getBoolean("workSt", false)) {
                intent = new Intent(this, DataAddActivity.class);
            } else {
                intent = new Intent(this, DataAddNoActivity.class);
            }
            intent.putExtra("biaoti", "工作单位");
            this.startActivity(intent);
        } else if (i == R.id.ll_school) {
            Intent intent;
            if (SharedPreferencesUtil.getBoolean("schoolSt", false)) {
                intent = new Intent(this, DataAddActivity.class);
            } else {
                intent = new Intent(this, DataAddNoActivity.class);
            }
            intent.putExtra("biaoti", "学历学校");
            this.startActivity(intent);
        } else if (i == R.id.iv_left) {
            this.finish();
        } else if (i == R.id.iv_right) {
            // Flips the icon and the flag together, then rebuilds the rows from the stored record
            // so the list matches the new state.
            if (status) {
                mIvRight.setImageResource(R.drawable.user_ic_pwd_hide);
                status = false;
            } else {
                mIvRight.setImageResource(R.drawable.user_ic_pwd_show);
                status = true;
            }
            setData(personInfo);
        }
    }


    private void initData() {
        if (getIntent() != null) {
            String data = getIntent().getStringExtra("Person");
            Gson gson = new Gson();
            // Gson maps the JSON fields onto DataBean. The rows below show the masked getters,
            // consistent with status starting false.
            personInfo = gson.fromJson(data, PersonalSettingInfo.DataBean.class);
            List<Object> items = new ArrayList<>();
            items.add(new UserDataItemBinder.UserDataItemBean("姓名", personInfo.getUsername()));
            // Only the exact string "1" gives 男. Any other value, null included, gives 女.
            items.add(new UserDataItemBinder.UserDataItemBean("性别", "1".equals(personInfo.getSex()) ? "男" : "女"));
            // The birth date always comes from the original ID number, whether or not the ID row
            // itself is masked.
            items.add(new UserDataItemBinder.UserDataItemBean("出生年月", getBirthday(personInfo.getOriginalIdnum())));
            items.add(new UserDataItemBinder.UserDataItemBean("身份证号", personInfo.getIdnum()));
            items.add(new UserDataItemBinder.UserDataItemBean("手机号码", personInfo.getMobilephone()));
            mMultiTypeAdapter.setItems(items);
            // setItems replaces the list, and notifyDataSetChanged makes the RecyclerView redraw
            // all rows.
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    // 15-digit ID numbers carry a two-digit year, 18-digit ones a four-digit year
    private String getBirthday(String data) {
        int enSize;
        // Any length other than 15 is read with the 18-digit layout, which needs at least 14
        // characters or substring throws.
        if (data.length() == 15) {
            enSize = 2;
        } else {
            enSize = 4;
        }
        String head = "";
        if (enSize == 2) {
            head = "19";
        }
        // For 18 digits, year is characters 6–9, month 10–11 and day 12–13, giving "YYYY-MM-DD".
        // For 15 digits, year is "19" plus characters 6–7, month 8–9 and day 10–11.
        String year = head + data.substring(6, 6 + enSize);
        String month = data.substring(6 + enSize, 8 + enSize);
        String day = data.substring(8 + enSize, 10 + enSize);
        return year + "-" + month + "-" + day;
    }

    public void setPersonalInfo(UserDataInfo userDataInfo) {
        // A status of "1" means the entry exists. Otherwise the text view keeps whatever it showed
        // before.
        if (userDataInfo.getData().getAddressSt().equals("1")){
            mTvAccess.setText(userDataInfo.getData().getAddress());
        }
        if (userDataInfo.getData().getWorkSt().equals("1")){
            mTvWork.setText(userDataInfo.getData().getWork());
        }
        if (userDataInfo.getData().getSchoolSt().equals("1")){
            mTvSchool.setText(userDataInfo.getData().getSchool());
        }
        // The flags are rewritten on every call, so a later status other than "1" sets them back
        // to false.
        if (userDataInfo.getData().getAddressSt().equals("1")){
            SharedPreferencesUtil.putBoolean("addressSt",true);

        }else {
            SharedPreferencesUtil.putBoolean("addressSt",false);
        }
        if (userDataInfo.getData().getWorkSt().equals("1")){
            SharedPreferencesUtil.putBoolean("workSt",true);

        }else {
            SharedPreferencesUtil.putBoolean("workSt",false);
        }
        if (userDataInfo.getData().getSchoolSt().equals("1")){
            SharedPreferencesUtil.putBoolean("schoolSt",true);

        }else {
            SharedPreferencesUtil.putBoolean("schoolSt",false);
        }
    }

    private void setData(PersonalSettingInfo.DataBean data) {
        List<Object> items = new ArrayList<>();
        if (status){
            // Shown state: name, ID and phone come from the original getters.
            items.add(new UserDataItemBinder.UserDataItemBean("姓名", data.getOriginalName()));
            items.add(new UserDataItemBinder.UserDataItemBean("性别", "1".equals(data.getSex()) ? "男" : "女"));
            items.add(new UserDataItemBinder.UserDataItemBean("出生年月", getBirthday(data.getOriginalIdnum())));
            items.add(new UserDataItemBinder.UserDataItemBean("身份证号", data.getOriginalIdnum()));
            items.add(new UserDataItemBinder.UserDataItemBean("手机号码", data.getOriginalPhone()));
        }else{
            // Hidden state: the same rows built from the masked getters, matching what initData
            // shows first.
            items.add(new UserDataItemBinder.UserDataItemBean("姓名", data.getUsername()));
            items.add(new UserDataItemBinder.UserDataItemBean("性别", "1".equals(data.getSex()) ? "男" : "女"));
            items.add(new UserDataItemBinder.UserDataItemBean("出生年月", getBirthday(data.getOriginalIdnum())));
            items.add(new UserDataItemBinder.UserDataItemBean("身份证号", data.getIdnum()));
            items.add(new UserDataItemBinder.UserDataItemBean("手机号码", data.getMobilephone()));
        }
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }
}
