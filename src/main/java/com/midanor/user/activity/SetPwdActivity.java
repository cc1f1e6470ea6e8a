/*
 * Last step of registration. The previous screen passes mobile, captcha, business numbers and user
 * type through sIntentForSetPwdActivity, and getIntentData loads them. The user enters the
 * password twice; each field carries the space filter from Tools and has its own show/hide toggle.
 * On finish, finishRegister checks the format with RegExUtil.isPWD and checks that both entries
 * are equal. It then sends a legal-person or individual registration through SetPwdController
 * according to mUserType.
 */
package com.midanor.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.SecondStepRegistration;
import com.midanor.dtdataengine.body.kt.LegalRegisterFinal;
import com.midanor.user.R;
import com.midanor.user.controller.SetPwdController;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener,TextWatcher {

    private Button mBtnFinish;
    private ImageView mIvBack,mIvSetPwd,mIvConfirmPwd;
    private TextView mTvTitle;
    private EditText mEtSetPwd,mEtConfirmPwd;

    private String mPhone, mCaptcha;

    private SetPwdController mSetPwdController;
    /**
     * Read from the "user_type" extra with 2 as the default; values other than 1 and 2 make
     * finishRegister send nothing.
     */
    private int mUserType;//1注册法人，2注册个人
    /**
     * These start as empty strings, but getIntentData overwrites them with whatever
     * Bundle.getString returns, which is null when the extras exist but lack these keys.
     */
    private String mBizNo = "";
    private String mSmsBizNo = "";

    /**
     * The parameter order differs from the order of the business numbers' use: smsBizNo comes
     * before bizNo, so callers must not swap them.
     */
    public static Intent sIntentForSetPwdActivity(Context context, String mobile, String smsBizNo, String bizNo, String captcha, int userType){
        Intent intent = new Intent(context, SetPwdActivity.class);
        intent.putExtra("mobile",mobile);
        intent.putExtra("captcha",captcha);
        intent.putExtra("SmsBizNo",smsBizNo);
        intent.putExtra("BizNo",bizNo);
        intent.putExtra("user_type",userType);
        return intent;
    }

    @Override
    protected int initLayout() {
        return R.layout.user_activity_set_pwd;
    }

    @Override
    protected void findView() {

        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mIvBack = (ImageView)findViewById(R.id.iv_left);
        mEtSetPwd = (EditText)findViewById(R.id.et_setPwd);
        mIvSetPwd = (ImageView) findViewById(R.id.iv_setPwd);
        mEtConfirmPwd = (EditText)findViewById(R.id.et_confirmPwd);
        mIvConfirmPwd = (ImageView)findViewById(R.id.iv_confirmPwd);
        mBtnFinish = (Button)findViewById(R.id.btn_finish);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        getIntentData();
        mTvTitle.setText("设置密码");
        mSetPwdController = new SetPwdController(this);
        // setFilters replaces any filters set in the layout, leaving only the space filter on each
        // field.
        mEtSetPwd.setFilters(new InputFilter[] { Tools.getInputFilterForSpace() });
        mEtConfirmPwd.setFilters(new InputFilter[] { Tools.getInputFilterForSpace() });
    }

    private void getIntentData(){
        // Values are read only when extras exist; otherwise mUserType stays 0 and the strings keep
        // their initial values.
        if (getIntent() != null && getIntent().getExtras() != null){
            Bundle extras = getIntent().getExtras();
            mPhone = extras.getString("mobile");
            mCaptcha = extras.getString("captcha");
            mBizNo = extras.getString("BizNo");
            mSmsBizNo = extras.getString("SmsBizNo");
            mUserType = extras.getInt("user_type",2);
        }
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);
        mIvSetPwd.setOnClickListener(this);
        mIvConfirmPwd.setOnClickListener(this);
        mEtSetPwd.addTextChangedListener(this);
        mEtConfirmPwd.addTextChangedListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left){
            finish();
        }else if (id == R.id.btn_finish){
            finishRegister();
        }else if (id == R.id.iv_setPwd){
            // A selected icon means the text is shown, so tapping switches back to masked input
            // and clears the selection. Tapping an unselected icon does the reverse, and the
            // cursor is then returned to the end.
            mEtSetPwd.setInputType(mIvSetPwd.isSelected() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD :
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mIvSetPwd.setSelected(!mIvSetPwd.isSelected());
            mEtSetPwd.setSelection(mEtSetPwd.getText().length());
        }else if (id == R.id.iv_confirmPwd){
            // Same toggle as above, applied to the confirmation field with its own icon state.
            mEtConfirmPwd.setInputType(mIvConfirmPwd.isSelected() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD :
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mIvConfirmPwd.setSelected(!mIvConfirmPwd.isSelected());
            mEtConfirmPwd.setSelection(mEtConfirmPwd.getText().length());
        }
    }

    private void finishRegister(){
        String pwd = mEtSetPwd.getText().toString().trim();
        // The format is checked before the match, so an invalid password shows the format message
        // even if the two fields differ.
        if (!RegExUtil.isPWD(pwd)){
            Tools.showToast("请输入8-16位数字、字母或符号的组合");
            return;
        }
        String confirmPwd = mEtConfirmPwd.getText().toString().trim();
        // Both fields are trimmed before comparing, so "abc12345 " and "abc12345" count as equal.
        if (!pwd.equals(confirmPwd)){
            Tools.showToast("两次密码输入不一致");
            return;
        }

        switch (mUserType){
            case 1://法人
                // The legal-person registration sends phone, password, both business numbers and
                // the constant "2"; the captcha is not used here.
                LegalRegisterFinal lrf = new LegalRegisterFinal(mPhone, pwd, mBizNo, mSmsBizNo, "2");
                mSetPwdController.verifyLegalRegistration(lrf);
                break;
            case 2://个人
                SecondStepRegistration registration = new SecondStepRegistration();
                registration.setPasswd(pwd);
                registration.setPasswdConfirm(pwd);
                registration.setMobile(mPhone);
                registration.setCaptcha(mCaptcha);
                // The individual registration also carries the device id held in
                // BaseApplication.sDeviceId and a UUID obtained from DeviceUuidUtil.
                registration.setAliDeviceId(BaseApplication.sDeviceId);
                registration.setPhoneDeviceId(new DeviceUuidUtil(this).getUuid());

                mSetPwdController.verifyRegistration(registration);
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
        // Both fields share this watcher, but only the first field's text sets the button state;
        // whether the confirmation matches is checked later in finishRegister.
        boolean inputBlank = Tools.isEmpty(mEtSetPwd.getText().toString().trim());
        if (!inputBlank){
            mBtnFinish.setEnabled(true);
        }else {
            mBtnFinish.setEnabled(false);
        }
    }
}
