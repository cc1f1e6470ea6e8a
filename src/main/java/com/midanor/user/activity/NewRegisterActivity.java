/*
 * Registration step where the user types the SMS code sent to the account. Next sends the code to
 * NewRegisterPresenter, as a FirstStepRegistration for user type 2 or a LegalVerifySmsCode for
 * type 1. The presenter answers through the INewRegisterPresenter success and fail callbacks. A
 * success with result code 10000014 shows ImageCaptchaAlterDialog with the server's error detail,
 * and that dialog's OK closes this screen. Any other success opens SetPwdActivity with the
 * account, both business numbers, the code and the user type. Failures only dismiss the progress
 * dialog and show a toast.
 */
package com.midanor.user.activity;

import android.content.Context;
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
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.FirstStepRegistrationInfo;
import com.midanor.dtdataengine.bean.kt.KTCommonInfo;
import com.midanor.dtdataengine.body.FirstStepRegistration;
import com.midanor.dtdataengine.body.kt.LegalVerifySmsCode;
import com.midanor.user.R;
import com.midanor.user.dialog.ImageCaptchaAlterDialog;

public class NewRegisterActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher,
        ImageCaptchaAlterDialog.OnOkClickListener, NewRegisterPresenter.INewRegisterPresenter {
    /**
     * Intent extra key for the account phone number, shared by sIntentForNewRegisterActivity and
     * getIntentValue.
     */
    public static final String ACCOUNT = "account";
    public static final String SMS_BIZ_NO = "SmsBizNo";
    private ImageView mIvBack;
    private TextView mTvTitle;
    private Button mBtnNext;
    /**
     * Business number from the "BizNo" extra, passed unchanged to SetPwdActivity.
     */
    private String mBizNo = "";

    private String mPhoneNumber;
    private EditText mEtCaptcha;

    private NewRegisterPresenter mNewRegisterPresenter;
    private ImageCaptchaAlterDialog mImageCaptchaAlterDialog;

    /**
     * Set only by the legal (type 1) verification response; for type 2 it is still empty when
     * SetPwdActivity opens.
     */
    private String mSmsBizNo = "";
    private int mUserType;

    /**
     * Builds the launch intent. Its keys must match the ones getIntentValue reads.
     */
    public static Intent sIntentForNewRegisterActivity(Context context, String account, String bizNo, int userType) {
        Intent intent = new Intent(context, NewRegisterActivity.class);
        intent.putExtra("BizNo", bizNo);
        intent.putExtra(ACCOUNT, account);
        intent.putExtra("user_type", userType);
        return intent;
    }

    @Override
    protected int initLayout() {
        return R.layout.user_activity_forgot_pwd;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mBtnNext = (Button) findViewById(R.id.btn_next);
        
        mEtCaptcha = (EditText) findViewById(R.id.et_captcha);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        getIntentValue();
        mTvTitle.setText("信息验证");
        mImageCaptchaAlterDialog = new ImageCaptchaAlterDialog(this);

        mNewRegisterPresenter = new NewRegisterPresenter(this);
    }

    private void getIntentValue() {
        if (getIntent() != null) {
            mBizNo = getIntent().getStringExtra("BizNo");
            mPhoneNumber = getIntent().getStringExtra(ACCOUNT);
            // A missing user type defaults to 2, the FirstStepRegistration path.
            mUserType = getIntent().getIntExtra("user_type", 2);
        }
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);

        mBtnNext.setOnClickListener(this);
        mEtCaptcha.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.btn_next) {
            // Checks again even when the button is enabled: an empty trimmed code only shows a
            // toast and sends nothing.
            if (Tools.isEmpty(mEtCaptcha.getText().toString().trim())) {
                Tools.showToast("请输入验证码");
                return;
            }
            verifyVerificationCode();
        }
    }

    private void verifyVerificationCode() {
        // Each presenter callback dismisses the progress dialog opened here. A user type other
        // than 1 or 2 sends no request.
        showDialog("检验中...");
        String verifyCode = mEtCaptcha.getText().toString().trim();
        switch (mUserType) {
            case 2:
                FirstStepRegistration registration = new FirstStepRegistration(mPhoneNumber, verifyCode);
                mNewRegisterPresenter.verifySmsCode(registration);
                break;
            case 1:
                //第一步legal验证
                LegalVerifySmsCode legalVerifySmsCode = new LegalVerifySmsCode(mPhoneNumber, "register", verifyCode);
                mNewRegisterPresenter.legalVerifySmsCode(legalVerifySmsCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOkClick() {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enables Next only while the trimmed code is non-empty, so spaces alone keep it disabled.
        if (!Tools.isEmpty(mEtCaptcha.getText().toString().trim())) {
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
    }

    @Override
    public void verifySmsCodeSuccess(FirstStepRegistrationInfo firstStepRegistrationInfo) {
        dismissDialog();
        // Result code 10000014 does not navigate. It shows the dialog instead, and the dialog's OK
        // click finishes this activity through onOkClick.
        if (10000014 == firstStepRegistrationInfo.getResultCode()) {
            mImageCaptchaAlterDialog.setContent(firstStepRegistrationInfo.getErrorDetail());
            mImageCaptchaAlterDialog.setOnAuthorityClickListener(this);
            mImageCaptchaAlterDialog.show();
        } else {
            goToNext();
        }
    }

    @Override
    public void verifySmsCodeFail(String exception) {
        dismissDialog();
        Tools.showToast(exception);
    }

    @Override
    public void legalVerifySmsCodeSuccess(KTCommonInfo<String> ktCommonInfo) {
        dismissDialog();
        // The business number is stored before the result code is checked, so it is kept even when
        // the dialog path is taken.
        mSmsBizNo = ktCommonInfo.getData();
        if (10000014 == ktCommonInfo.getResultCode()) {
            mImageCaptchaAlterDialog.setContent(ktCommonInfo.getErrorDetail());
            mImageCaptchaAlterDialog.setOnAuthorityClickListener(this);
            mImageCaptchaAlterDialog.show();
        } else {
            goToNext();
        }
    }

    @Override
    public void legalVerifySmsCodeFail(String exception) {
        dismissDialog();
        Tools.showToast(exception);
    }


    private void goToNext() {
        // Reads the code from the field again at navigation time instead of reusing the value sent
        // for verification.
        String smsCode = mEtCaptcha.getText().toString().trim();
        startActivity(SetPwdActivity.sIntentForSetPwdActivity(this, mPhoneNumber, mSmsBizNo, mBizNo, smsCode, mUserType));
    }
}
