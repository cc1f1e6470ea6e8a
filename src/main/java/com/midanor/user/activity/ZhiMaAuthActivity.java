/*
 * Collects a name and ID number, enables the auth button only while the ID passes
 * RegExUtil.isIdentity and the trimmed name is non-empty, and sends a ZhiMaAuth request through
 * ZhiMaAuthController on tap. A later intent whose data URI carries "params" and "sign" query
 * values is packed into a Param with the name and ID captured at request time and the stored
 * access token, then sent back through the same controller. mName and mIdNumber are set only in
 * auth(), so that callback relies on a button tap in this instance first.
 */
package com.midanor.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.Param;
import com.midanor.dtdataengine.body.ZhiMaAuth;
import com.midanor.user.R;
import com.midanor.user.controller.ZhiMaAuthController;

public class ZhiMaAuthActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private ZhiMaAuthController mZhiMaAuthController;
    private String mName;//用户姓名
    private String mIdNumber;//身份证号
    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtName;
    private EditText mEtId;
    private Button mBtnAuth;

    @Override
    protected int initLayout() {
        return R.layout.user_activity_police_auth;
    }

    @Override
    protected void findView() {
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_left);
        mEtId = findViewById(R.id.et_id);
        mEtName = findViewById(R.id.et_name);
        mBtnAuth = findViewById(R.id.btn_auth);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("身份认证");
        mZhiMaAuthController = new ZhiMaAuthController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mBtnAuth.setOnClickListener(this);
        mEtId.addTextChangedListener(this);
        mEtName.addTextChangedListener(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            String params = uri.getQueryParameter("params");
            String sign = uri.getQueryParameter("sign");
            Param param = new Param();
            param.setSign(sign);
            param.setParams(params);
            // Holds the values trimmed in auth(); if auth() never ran in this instance, both name
            // and ID are still null here.
            param.setUsername(mName);
            param.setIdnum(mIdNumber);
            // Falls back to an empty string when no access token has been saved.
            param.setToken(SharedPreferencesUtil.getString("access_token",""));
            mZhiMaAuthController.sendZhiMaAuthResult(param);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.btn_auth) {
            auth();
        }
    }

    private void auth() {
        // The trimmed input is kept in fields, not locals, because onNewIntent reuses it when the
        // result arrives.
        mName = mEtName.getText().toString().trim();
        mIdNumber = mEtId.getText().toString().trim();
        ZhiMaAuth zhiMaAuth = new ZhiMaAuth(mName, mIdNumber, 1, "wjzwfw://zhima");
        mZhiMaAuthController.zhiMaAuth(zhiMaAuth);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields register this watcher, so an edit in either one re-checks both. The name is
        // trimmed but the ID is not; a name of only spaces keeps the button disabled.
        if (RegExUtil.isIdentity(mEtId.getText().toString()) && !Tools.isEmpty(mEtName.getText().toString().trim())) {
            mBtnAuth.setEnabled(true);
        } else {
            mBtnAuth.setEnabled(false);
        }
    }

}
