/*
 * Edits the user's employment status, "待就业" or "在职中", plus a company name for the second, and
 * sends the choice through UserInfoController. The launching extras supply a "classname" mode, a
 * numeric status and a company. In "update" mode these fill the screen in advance. The status
 * field is shared by that prefill, the picker callback and the confirm handler. The confirm
 * handler maps "在职中" to 1 with the trimmed company name, and any other value to 0 with an empty
 * name. success takes the mode string, shows a matching toast and finishes.
 */
package com.midanor.user.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.user.R;
import com.midanor.user.controller.UserInfoController;

import java.util.ArrayList;

public class EmploymentActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private LinearLayout mLlEmploymentStatus;
    private EditText mEtEmploymentCompany;
    private TextView mTvEmploymentStatus;
    private LinearLayout mLlEmploymentCompany;
    /**
     * Picker options. The picker callback reads them by options1, so index 0 is "待就业" and index 1
     * is "在职中".
     */
    private ArrayList<String> mListStatus = new ArrayList<>();
    /**
     * Stays null until the prefill or a picker choice sets it; confirm treats null the same as
     * "待就业" and sends 0.
     */
    private String status;
    private OptionsPickerView mStatusPicker;
    /**
     * Only "update" triggers the prefill; the value is passed unchanged to every setEntranceInfo
     * call.
     */
    private String mAddOrUpdate;
    private int currentStatus;
    private String mCompanyName;
    private TextView mTvConfirm;
    private UserInfoController mUserInfoController;

    @Override
    protected int initLayout() {
        return R.layout.user_activity_employment;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mLlEmploymentStatus = findViewById(R.id.ll_employment_status);
        mTvEmploymentStatus = findViewById(R.id.tv_employment_status);
        mEtEmploymentCompany = findViewById(R.id.et_employment_company);
        mLlEmploymentCompany = findViewById(R.id.ll_employment_company);
        mTvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("就职情况");
        // The emoji filter keeps emoji out of the company name as it is typed.
        mEtEmploymentCompany.setFilters(new InputFilter[]{Tools.getInputFilterForEmoji()});
        mUserInfoController  = new UserInfoController(this);
        initStatusData();
        getIntentData();
    }



    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLlEmploymentStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a field holding "  abc  " sends (1, "abc", mode). A blank field only
                // shows the toast and sends nothing.
                if ("在职中".equals(status)) {
                    String companyName = mEtEmploymentCompany.getText().toString().trim();
                    if (Tools.isEmpty(companyName)) {
                        Tools.showToast("请填写就职单位名称");
                    }else{
                        mUserInfoController.setEntranceInfo(1,companyName,mAddOrUpdate);
                    }
                }else{
                    // Every other status, including null when nothing was picked, sends 0 and an
                    // empty company name.
                    mUserInfoController.setEntranceInfo(0,"",mAddOrUpdate);
                }
            }
        });
    }

    private void initStatusData() {
        mListStatus.clear();
        mListStatus.add("待就业");
        mListStatus.add("在职中");
    }


    private void getIntentData() {
        // Without extras the screen starts blank, and mAddOrUpdate stays null for later
        // setEntranceInfo calls.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        mAddOrUpdate = extras.getString("classname");
        // getInt returns 0 when the key is absent, which selects the "待就业" branch below.
        currentStatus = extras.getInt("status");
        mCompanyName = extras.getString("company");

        if ("update".equals(mAddOrUpdate)) {
            // Any non-zero status counts as employed and shows the company row.
            if (currentStatus == 0) {
                status = "待就业";
                mTvEmploymentStatus.setText("待就业");
                mLlEmploymentCompany.setVisibility(View.GONE);
            }else{
                status = "在职中";
                mTvEmploymentStatus.setText("在职中");
                mLlEmploymentCompany.setVisibility(View.VISIBLE);
                mEtEmploymentCompany.setText(mCompanyName);
            }
        }
    }

    private void showPickerView() {
        // The soft keyboard is hidden first so it does not cover the picker.
        if (Tools.isShow(this)) {
            Tools.hideSoft(this);
        }
        // A new picker is built on each tap. mStatusPicker keeps the latest one so onBackPressed
        // can close it.
        mStatusPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                status = mListStatus.get(options1);
                mTvEmploymentStatus.setText(status);
                mLlEmploymentCompany.setVisibility(status.equals("在职中") ? View.VISIBLE : View.GONE);
            }
        })
                .setTitleText("就职状态选择")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.parseColor("#58D2FF"))
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2.5f)
                .setOutSideCancelable(false)
                .setCancelColor(Color.parseColor("#58D2FF"))
                .setSubmitColor(Color.parseColor("#58D2FF"))
                .build();

        // initStatusData fills the list in initView, so this guard only returns if that step has
        // not run.
        if (mListStatus.isEmpty()) {
            return;
        }
        mStatusPicker.setPicker(mListStatus);
        mStatusPicker.show();
    }

    @Override
    public void onBackPressed() {
        // The picker is closed before the default back handling finishes the activity.
        if (mStatusPicker != null && mStatusPicker.isShowing()) {
            mStatusPicker.dismiss();
        }
        super.onBackPressed();
    }

    /**
     * status here is the add/update mode string, not the employment status. Any value other than
     * "add", including null, shows the edit toast.
     */
    public void success(String status){
        if ("add".equals(status)) {
            Tools.showToast("添加成功");
        } else {
            Tools.showToast("编辑成功");
        }
        finish();
    }
}
