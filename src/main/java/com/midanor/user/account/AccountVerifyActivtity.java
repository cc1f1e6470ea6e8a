/*
 * Runs the captcha step of account cancellation. On start it creates an
 * AccountCancellationController and asks it for the user's phone, which arrives later through
 * setPhone or setLegalPhone. The get-code button asks the controller to send an SMS code, and once
 * that succeeds updateCountDown runs. The cancel button submits the typed code, and
 * userWriteOffSuccess runs after the server confirms.
 */
package com.midanor.user.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.utils.CountDownTimerUtils;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.bean.kt.LegalInfo;
import com.midanor.statistics.DtStatistic;
import com.midanor.user.R;
import com.midanor.user.activity.LoginActivity;

public class AccountVerifyActivtity extends BaseActivity{

    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtCaptcha;
    private AppCompatButton mBtnGetCaptcha;
    private TextView mTvPhoneNumber;
    private TextView mTvCancellation;

    /**
     * Phone number sent with the captcha and write-off requests; null until the user data request
     * succeeds.
     */
    private String mPhone;
    /**
     * Phone text used only in the on-screen prompt; it is never sent to the server.
     */
    private String mSecretPhone;

    private AccountCancellationController mAccountCancellationController;


    @Override
    protected int initLayout() {
        return R.layout.user_account_activity_verify;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mEtCaptcha = findViewById(R.id.et_captcha);
        mBtnGetCaptcha = findViewById(R.id.btn_getCaptcha);
        mTvPhoneNumber = findViewById(R.id.tv_phone);
        mTvCancellation = findViewById(R.id.tv_cancellation);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("填写验证码");

        mAccountCancellationController = new AccountCancellationController(this);
        mAccountCancellationController.getUserData();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mBtnGetCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCaptcha(mPhone);
            }
        });

        mTvCancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancellateAccount(mPhone);
            }
        });
    }

    /**
     * Reads both numbers from the personal user's data and rewrites the prompt; a null response or
     * null data leaves the previous values in place.
     */
    public void setPhone(UserInfo userInfo) {
        if (userInfo == null || userInfo.getData() == null) {
            return;
        }
        mPhone = userInfo.getData().getOriginalPhone();
        mSecretPhone = userInfo.getData().getMobilephone();
        String tips = "请输入" + mSecretPhone + "收到的短信验证码";
        mTvPhoneNumber.setText(tips);
    }

    public void setLegalPhone(LegalInfo legalInfo) {
        mPhone = legalInfo.getOriginalPhone();
        mSecretPhone = legalInfo.getMobilephone();
        String tips = "请输入" + mSecretPhone + "收到的短信验证码";
        mTvPhoneNumber.setText(tips);
    }

    private void getCaptcha(String phone) {
        mAccountCancellationController.getUserWriteOffCaptcha(phone);
    }

    /**
     * Each successful send builds a new timer on the get-code button that runs 60000 ms in 1000 ms
     * steps, which is 60 ticks.
     */
    public void updateCountDown() {
        CountDownTimerUtils mCountDownTimer = new CountDownTimerUtils(mBtnGetCaptcha, 60000L, 1000);
        mCountDownTimer.setTickTextColor("#ffffff");
        mCountDownTimer.start();
    }

    private void cancellateAccount(String phone) {
        // Surrounding whitespace is trimmed before both the emptiness check and the request.
        String captcha = mEtCaptcha.getText().toString().trim();
        if (Tools.isEmpty(captcha)) {
            Tools.showToast("请输入验证码");
            return;
        }
        mAccountCancellationController.userWriteOff(phone, captcha);
    }

    /**
     * Runs the local sign-out after the server confirms the write-off. logout() reads the user
     * type and token as soon as it is called and does not wait for a reply. The steps after it
     * clear the verify flag and the stored login data, log the statistics module out and open the
     * main screen.
     */
    public void userWriteOffSuccess() {
        mAccountCancellationController.logout();
        BaseApplication.sVerify = false;
        LoginActivity.clearData(this);
        DtStatistic.Companion.loginOut(null);
        ARouter.getInstance().build("/app/MainActivity").navigation();
    }
}
