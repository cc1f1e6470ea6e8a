/*
 * Checks an SMS code for password recovery, then starts ResetPwdActivity with the account, the
 * code, any returned data and the user type. The "user_type" extra picks the request. Type 1 sends
 * a LegalVerifySmsCode with "forgetPassword", and type 2 sends an AuthForgotPwdCaptcha.
 * ForgotPwdPresenter answers through the IForgotPwdPresenter callbacks, and each callback
 * dismisses the dialog shown before the request. A result code of 10000014 opens
 * ImageCaptchaAlterDialog instead of moving on, and that dialog's OK button finishes this screen.
 */
package com.midanor.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.kt.KTCommonInfo;
import com.midanor.dtdataengine.body.AuthForgotPwdCaptcha;
import com.midanor.dtdataengine.body.kt.LegalVerifySmsCode;
import com.midanor.user.R;
import com.midanor.user.dialog.ImageCaptchaAlterDialog;

public class ForgotPwdActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher,
        ImageCaptchaAlterDialog.OnOkClickListener,
        ForgotPwdPresenter.IForgotPwdPresenter{

    private ImageView mIvBack;
    private TextView mTvTitle;
    private Button mBtnNext;
    private EditText mEtCaptcha;
    private String mPhone;
    private ForgotPwdPresenter mForgotPwdPresenter;
    private  ImageCaptchaAlterDialog mImageCaptchaAlterDialog;
    private int mUserType;

    /**
     * The caller sets the user type here; getIntentData falls back to 2 when the extra is missing.
     */
    public static Intent sIntentForForgotPwdActivity(Context context,String account,int userType) {
        Intent intent = new Intent(context,ForgotPwdActivity.class);
        intent.putExtra("account",account);
        intent.putExtra("user_type",userType);
        return intent;
    }

    @Override
    protected int initLayout() {
        return R.layout.user_activity_forgot_pwd;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mBtnNext = findViewById(R.id.btn_next);
        mEtCaptcha = findViewById(R.id.et_captcha);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("手机验证");
        mForgotPwdPresenter = new ForgotPwdPresenter(this);
        mImageCaptchaAlterDialog = new ImageCaptchaAlterDialog(this);
        getIntentData();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mEtCaptcha.addTextChangedListener(this);
    }


    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        mPhone = getIntent().getStringExtra("account");
        // With the default of 2, a missing extra follows the AuthForgotPwdCaptcha branch.
        mUserType = getIntent().getIntExtra("user_type",2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.btn_next) {
            String captcha = mEtCaptcha.getText().toString().trim();
            // The code is trimmed, so input made only of spaces is rejected here with a toast.
            if (Tools.isEmpty(captcha)) {
                Tools.showToast("请输入验证码");
                return;
            }
            verifySmsCode(captcha);
        }
    }

    private void verifySmsCode(String captcha) {
        // The dialog is dismissed only in the presenter's success and failure callbacks.
        showDialog("检验中...");
        // 1: legal person, 2: natural person
        switch (mUserType) {
            case 1:
                LegalVerifySmsCode body = new LegalVerifySmsCode(mPhone,"forgetPassword",captcha);
                mForgotPwdPresenter.verifyLegalSmsCode(body);
                break;
            case 2:
                AuthForgotPwdCaptcha forgotPwdBody = new AuthForgotPwdCaptcha();
                forgotPwdBody.setCaptcha(captcha);
                forgotPwdBody.setMobile(mPhone);
                mForgotPwdPresenter.verifySmsCode(forgotPwdBody);
                break;
            default:
                break;
                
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
        // Enables the next button only when the trimmed text is non-empty; for example "  " keeps
        // it disabled.
        if (!Tools.isEmpty(mEtCaptcha.getText().toString().trim())) {
            mBtnNext.setEnabled(true);
        }else{
            mBtnNext.setEnabled(false);
        }
    }
    @Override
    public void onOkClick() {
        finish();
    }

    @Override
    public void onForgotVerifySuccess(@NonNull CommonInfo responseBody) {
        dismissDialog();
        // On this type-2 success path goToNext gets an empty string, while the type-1 path passes
        // the response's data.
        if (10000014 == responseBody.getResultCode()) {
            mImageCaptchaAlterDialog.setContent(responseBody.getErrorDetail());
            // Registering this activity means OK on the dialog calls onOkClick and finishes this
            // screen.
            mImageCaptchaAlterDialog.setOnAuthorityClickListener(this);
            mImageCaptchaAlterDialog.show();
        }else{
            goToNext("");
        }
    }

    @Override
    public void onForgotVerifyFail(@Nullable String msg) {
        dismissDialog();
        Tools.showToast(msg);
    }

    @Override
    public void onLegalForgotVerifySuccess(KTCommonInfo<String> responseBody) {
        dismissDialog();
        if (10000014 == responseBody.getResultCode()) {
            mImageCaptchaAlterDialog.setContent(responseBody.getErrorDetail());
            mImageCaptchaAlterDialog.setOnAuthorityClickListener(this);
            mImageCaptchaAlterDialog.show();
        }else{
            goToNext(responseBody.getData());
        }
    }

    @Override
    public void onLegalForgotVerifyFail(@Nullable String msg) {
        dismissDialog();
        Tools.showToast(msg);
    }

    private void goToNext(String data) {
        // The code is read again from the field when the response arrives, not kept from submit
        // time.
        String captcha = mEtCaptcha.getText().toString().trim();
        switch (mUserType) {
            case 1:
                // Each branch passes on the same user type it handles, so ResetPwdActivity
                // receives 1 or 2.
                startActivity(ResetPwdActivity.sIntentForResetPwdActivity(this,mPhone,captcha,data,1));
                break;
            case 2:
                startActivity(ResetPwdActivity.sIntentForResetPwdActivity(this,mPhone,captcha,data,2));
                break;
            default:
                break;
        }

    }
}
