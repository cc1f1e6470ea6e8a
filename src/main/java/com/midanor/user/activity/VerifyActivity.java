/*
 * Password check screen registered under the route "/user/VerifyActivity". It clears
 * BaseApplication.sVerify while setting up its views and sets it back to true only in
 * verifySuccess, which then opens DataSecretaryActivity and closes this screen. VerifyController
 * does the profile lookup and the password check, and updateView and updateLegalView fill the
 * avatar and name from a profile reply.
 */
package com.midanor.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.bean.kt.KTCommonInfo;
import com.midanor.dtdataengine.bean.kt.LegalInfo;
import com.midanor.user.DataSecretaryActivity;
import com.midanor.user.R;
import com.midanor.user.controller.VerifyController;
import com.midanor.user.view.ClearEditText;

@Route(path = "/user/VerifyActivity")
public class VerifyActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private ClearEditText mClearEditText;
    private Button mBtnFinish;
    private VerifyController mVerifyController;
    private RequestManager mRequestManager;

    @Override
    protected int initLayout() {
        return R.layout.user_activity_verify;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mClearEditText = (ClearEditText) findViewById(R.id.et_pwd);
        mBtnFinish = (Button) findViewById(R.id.btn_finish);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("安全验证");

        //把验证状态设置为false
        BaseApplication.sVerify = false;

        mRequestManager = Glide.with(this);
        mClearEditText.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});//禁止输入空格
        mVerifyController = new VerifyController(this);
        // Requests the profile only when user_type is 2, which is also the default when the key is
        // absent. Other types skip the request here.
        if (SharedPreferencesUtil.getInt("user_type", 2) == 2) {
            mVerifyController.getUserInfo();
        }
    }

    @Override
    protected void initListener() {
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = mClearEditText.getText().toString().trim();

                if (!Tools.isEmpty(password)) {
                    mBtnFinish.setEnabled(true);
                } else {
                    mBtnFinish.setEnabled(false);
                }
            }
        });
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims the same way as the watcher, so the text that enabled the button is
                // exactly what gets checked.
                mVerifyController.verify(mClearEditText.getText().toString().trim());
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A null reply or null data shows the default avatar and leaves the name untouched. Otherwise
     * authlevel "1" shows the mobile number and any other level shows the username. The head
     * picture loads with the default avatar as its placeholder.
     */
    public void updateView(UserInfo userInfo) {
        if (userInfo == null || userInfo.getData() == null) {
            mRequestManager.load(R.drawable.user_img_avatar).circleCrop().into(mIvAvatar);
        } else {
            if ("1".equals(userInfo.getData().getAuthlevel())) {
                mTvName.setText(userInfo.getData().getMobilephone());
            } else {
                mTvName.setText(userInfo.getData().getUsername());
            }
            mRequestManager.load(userInfo.getData().getHeadpicture())
                    .circleCrop().placeholder(R.drawable.user_img_avatar).into(mIvAvatar);
        }
    }

    /**
     * Same rules as updateView, applied to the KTCommonInfo<LegalInfo> reply.
     */
    public void updateLegalView(KTCommonInfo<LegalInfo> legalInfo){
        if (legalInfo == null || legalInfo.getData() == null) {
            mRequestManager.load(R.drawable.user_img_avatar).circleCrop().into(mIvAvatar);
        } else {
            if ("1".equals(legalInfo.getData().getAuthlevel())) {
                mTvName.setText(legalInfo.getData().getMobilephone());
            } else {
                mTvName.setText(legalInfo.getData().getUsername());
            }
            mRequestManager.load(legalInfo.getData().getHeadpicture())
                    .circleCrop().placeholder(R.drawable.user_img_avatar).into(mIvAvatar);
        }
    }

    /**
     * Sets sVerify before starting DataSecretaryActivity. Finishing afterwards removes this screen
     * from the back stack, so Back does not return to it.
     */
    public void verifySuccess() {
        //把验证状态设置为true
        BaseApplication.sVerify = true;

        Intent intent = new Intent(this, DataSecretaryActivity.class);
        startActivity(intent);
        finish();
    }

}
