/*
 * Collects an ID number and a real name and either returns them to the caller or submits them for
 * identity verification. The button is enabled only while RegExUtil.isIdentity accepts the ID text
 * and the trimmed name is non-empty, rechecked after each edit of either field. When the caller
 * sets EXTRA_YUNDUN, the button reads 确定 and a tap returns both trimmed values with RESULT_OK.
 * Otherwise a tap builds an AuthIdentity with the stored access token and hands it to
 * PoliceAuthController.policeAuth.
 */
package com.midanor.user.activity;

import android.content.Intent;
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
import com.midanor.dtdataengine.body.AuthIdentity;
import com.midanor.user.R;
import com.midanor.user.controller.PoliceAuthController;

public class PoliceAuthActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Extra keys shared with callers. EXTRA_NAME and EXTRA_ID_CARD are used in the result intent;
     * EXTRA_YUNDUN is read from the launching intent.
     */
    public static final String EXTRA_ID_CARD = "idCard";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_YUNDUN = "yundun";

    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtId;
    private EditText mEtName;
    private Button mBtnAuth;
    private PoliceAuthController mPoliceAuthController;
    /**
     * Read once in initView. It decides whether the button returns data or submits it.
     */
    private boolean isYundun = false;

    @Override
    protected int initLayout() {
        return R.layout.user_activity_police_auth;
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mEtId = (EditText) findViewById(R.id.et_id);
        mEtName = (EditText) findViewById(R.id.et_name);
        mBtnAuth = (Button) findViewById(R.id.btn_auth);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("身份认证");
        // Defaults to false, so a caller that sets nothing gets the verification path.
        isYundun = getIntent().getBooleanExtra(EXTRA_YUNDUN, false);
        if (isYundun) {
            mBtnAuth.setText("确定");
        }
        mPoliceAuthController = new PoliceAuthController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mBtnAuth.setOnClickListener(this);
        mEtId.addTextChangedListener(this);
        mEtName.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_left) {
            finish();
        } else if (i == R.id.btn_auth) {
            if (isYundun) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_NAME, mEtName.getText().toString().trim());
                intent.putExtra(EXTRA_ID_CARD, mEtId.getText().toString().trim());
                // The caller receives the values through its activity-result handling. Nothing is
                // verified on this path.
                setResult(RESULT_OK, intent);
                finish();
            } else {
                auth();
            }
        }
    }

    private void auth() {
        // Falls back to an empty string when no token has been stored.
        String token = SharedPreferencesUtil.getString("access_token", "");
        AuthIdentity authIdentity = new AuthIdentity();
        authIdentity.setToken(token);
        String idCard = mEtId.getText().toString().trim();
        String name = mEtName.getText().toString().trim();
        authIdentity.setIdCode(idCard);
        authIdentity.setRealName(name);
        // Only the separate ID argument is upper-cased, so a trailing lowercase x becomes X there,
        // while AuthIdentity keeps the trimmed text as typed.
        mPoliceAuthController.policeAuth(authIdentity, idCard.toUpperCase(), name);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this listener, so each edit re-evaluates both. The ID is validated
        // untrimmed while the name is trimmed first.
        if (RegExUtil.isIdentity(mEtId.getText().toString()) && !Tools.isEmpty(mEtName.getText().toString().trim())) {
            mBtnAuth.setEnabled(true);
        } else {
            mBtnAuth.setEnabled(false);
        }
    }
}
