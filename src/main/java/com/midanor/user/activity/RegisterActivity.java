/*
 * One screen for two phone-number flows, chosen by the "type" extra: registration (TYPE_REGISTER)
 * and changing the phone number (TYPE_SET_NEW_PHONE), which also carries the old number. The
 * get-code button checks the number with RegexUtil.isPhoneNumber before asking RegisterController
 * for a verification code. The next button checks the number again and requires a non-empty code
 * before asking the controller to verify it. The next button stays disabled until both fields hold
 * non-blank text.
 */
package com.midanor.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.user.R;
import com.midanor.user.controller.RegisterController;
import com.midanor.user.util.RegexUtil;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Private keys, so callers set them through newIntent rather than building the intent
     * themselves.
     */
    private static final String TYPE = "type";
    private static final String EXTRA = "extra";
    /**
     * Type codes stored in mType and passed to each controller call.
     */
    public static final int TYPE_REGISTER = 10;

    public static final int TYPE_SET_NEW_PHONE = 30;

    private AppCompatButton mBtnGetCaptcha;
    private EditText mEtPhoneNumber;
    private EditText mEtCaptcha;
    private Button mBtnNext;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private RegisterController mRegisterController;
    private int mType;
    /**
     * Set only in TYPE_SET_NEW_PHONE mode. In registration it stays null and is passed to
     * verification as null.
     */
    private String mOldPhoneNumber;

    /**
     * A null or empty extra is left out of the intent, so the receiving side then reads null for
     * it.
     */
    public static void newIntent(Activity activity, int type, String extra) {
        Intent intent = new Intent();
        intent.setClass(activity, RegisterActivity.class);
        intent.putExtra(TYPE, type);
        if (!TextUtils.isEmpty(extra)) {
            intent.putExtra(EXTRA, extra);
        }
        activity.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.user_activity_register;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mEtCaptcha = (EditText) findViewById(R.id.et_captcha);
        mEtPhoneNumber = (EditText) findViewById(R.id.et_phoneNumber);
        mBtnGetCaptcha = (AppCompatButton) findViewById(R.id.btn_getCaptcha);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // With no type extra the screen acts as registration. An unknown value leaves the title
        // from the layout, but mType still carries that value into the controller calls.
        mType = getIntent().getIntExtra(TYPE, TYPE_REGISTER);
        switch (mType) {
            case TYPE_REGISTER: {
                mTvTitle.setText("注册");
                break;
            }
            case TYPE_SET_NEW_PHONE: {
                mTvTitle.setText("修改手机号");
                mOldPhoneNumber = getIntent().getStringExtra(EXTRA);
                break;
            }
            default:
                break;
        }
        mRegisterController = new RegisterController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mBtnGetCaptcha.setOnClickListener(this);
        mEtPhoneNumber.addTextChangedListener(this);
        mEtCaptcha.addTextChangedListener(this);
    }

    private void getCaptcha() {
        String phoneNumber = mEtPhoneNumber.getText().toString().trim();
        if (RegexUtil.isPhoneNumber(phoneNumber)) {
            // Passes the button itself along with the number and type.
            mRegisterController.getVerificationCode(phoneNumber, mType, mBtnGetCaptcha);
        } else {
            Tools.showToast("请输入正确的手机号码");
        }
    }

    private void turnNext() {
        String phoneNumber = mEtPhoneNumber.getText().toString().trim();
        String captcha = mEtCaptcha.getText().toString().trim();
        if (RegexUtil.isPhoneNumber(phoneNumber)) {
            // A valid number with an empty code stops here with a toast and no request.
            if (!Tools.isEmpty(captcha)) {
                mRegisterController.verifyVerificationCode(phoneNumber, mType, captcha, mOldPhoneNumber);
            } else {
                // Shows the same toast as the invalid-number branch below.
                Tools.showToast("请输入正确的手机号码");
            }
        } else {
            Tools.showToast("请输入正确的手机号码");
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_left) {
            finish();
        } else if (i == R.id.btn_next) {
            turnNext();
        } else if (i == R.id.btn_getCaptcha) {
            getCaptcha();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String captcha = mEtCaptcha.getText().toString().trim();
        String phoneNumber = mEtPhoneNumber.getText().toString().trim();
        // Only checks that both fields are non-blank; the number's format is checked when a button
        // is tapped.
        if (!Tools.isEmpty(captcha) && !Tools.isEmpty(phoneNumber)) {
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
    }
}
