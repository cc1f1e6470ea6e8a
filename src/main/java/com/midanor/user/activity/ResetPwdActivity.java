/*
 * Final step of a forgotten-password flow. The launching screen builds the Intent with
 * sIntentForResetPwdActivity, and getIntentData reads the account, captcha, SMS business number
 * and user type back into fields. The user types a new password into a single field whose
 * visibility can be toggled, and the finish button is enabled only while that field holds
 * non-blank text. On finish, resetPwd checks the password with RegExUtil.isPWD and sends it
 * through ForgotPwdController, with the request body chosen by mUserType.
 */
package com.midanor.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.ResetPwd;
import com.midanor.dtdataengine.body.kt.LegalForgotPwdSetPwd;
import com.midanor.user.R;
import com.midanor.user.controller.ForgotPwdController;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener,TextWatcher{

    private Button mBtnFinish;
    private ImageView mIvBack,mIvSetPwd;
    private TextView mTvTitle;
    private EditText mEtSetPwd;

    /**
     * Filled from the Intent extras; each stays null when its extra is absent.
     */
    private String mAccount,mCaptcha,mBizNo;
    private ForgotPwdController mForgotPwdController;
    /**
     * Selects the request in resetPwd: 1 sends a LegalForgotPwdSetPwd and 2 (the default when the
     * extra is missing) sends a ResetPwd. Any other value sends nothing.
     */
    private int mUserType;

    /**
     * The extra keys written here must match the ones getIntentData reads. The captcha is used
     * only on the user type 2 path, and the SMS business number only on type 1.
     */
    public static Intent sIntentForResetPwdActivity(Context context, String mobile, String captcha, String smsBizNo, int userType){
        Intent intent = new Intent(context, ResetPwdActivity.class);
        intent.putExtra("mobile",mobile);
        intent.putExtra("captcha",captcha);
        intent.putExtra("SmsBizNo",smsBizNo);
        intent.putExtra("user_type",userType);
        return intent;
    }

    @Override
    protected int initLayout() {
        return R.layout.user_activity_reset_pwd;
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mIvBack = (ImageView)findViewById(R.id.iv_left);
        mEtSetPwd = (EditText)findViewById(R.id.et_setPwd);
        mIvSetPwd = (ImageView)findViewById(R.id.iv_setPwd);
        mBtnFinish = (Button)findViewById(R.id.btn_finish);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Runs before the controller is created, so the fields are set by the time resetPwd can
        // use them. It relies on findView having already assigned mTvTitle.
        getIntentData();
        mTvTitle.setText("修改密码");
        mForgotPwdController = new ForgotPwdController(this);

    }

    private void getIntentData(){
        // Without an Intent the fields keep their defaults: null strings and user type 0, which
        // matches no case in resetPwd.
        if (getIntent() == null){
            return;
        }
        mAccount = getIntent().getStringExtra("mobile");
        mCaptcha = getIntent().getStringExtra("captcha");
        mBizNo = getIntent().getStringExtra("SmsBizNo");
        mUserType = getIntent().getIntExtra("user_type",2);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);
        mIvSetPwd.setOnClickListener(this);
        mEtSetPwd.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left){
            finish();
        }else if (id == R.id.btn_finish){
            resetPwd();
        }else if (id == R.id.iv_setPwd){
            // The icon's selected state tracks visibility. If the icon is selected (text shown),
            // the field goes back to masked input; otherwise it becomes a visible password. The
            // state is flipped afterwards, so on the first tap the icon is unselected, the text
            // becomes visible and the icon becomes selected.
            mEtSetPwd.setInputType(mIvSetPwd.isSelected() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD :
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mIvSetPwd.setSelected(!mIvSetPwd.isSelected());
            // Puts the cursor back at the end after the input type change.
            mEtSetPwd.setSelection(mEtSetPwd.getText().length());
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
        // Whitespace-only input counts as blank, so "   " keeps the button disabled.
        boolean inputBlank = Tools.isEmpty(mEtSetPwd.getText().toString().trim());
        if (!inputBlank){
            mBtnFinish.setEnabled(true);
        }else {
            mBtnFinish.setEnabled(false);
        }
    }

    private void resetPwd(){
        // The trimmed value is both validated and sent, so leading and trailing spaces are
        // dropped.
        String pwd = mEtSetPwd.getText().toString().trim();
        if (!RegExUtil.isPWD(pwd)){
            Tools.showToast("请输入8-16位数字、字母或符号的组合");
            return;
        }
        switch (mUserType){
            case 1:
                // The legal-user reset sends the account, SMS business number and password, with
                // no captcha.
                LegalForgotPwdSetPwd body = new LegalForgotPwdSetPwd(mAccount,mBizNo,pwd);
                mForgotPwdController.resetLegalPwd(body);
                break;
            case 2:
                ResetPwd resetPwd = new ResetPwd();
                resetPwd.setMobile(mAccount);
                resetPwd.setPasswd(pwd);
                // The password and its confirmation get the same value because this screen has
                // only one input field.
                resetPwd.setPasswdConfirm(pwd);
                resetPwd.setCaptcha(mCaptcha);

                mForgotPwdController.resetPwd(resetPwd);
                break;
            default:
                break;
        }
    }
}
