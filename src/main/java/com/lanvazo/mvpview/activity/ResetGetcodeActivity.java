/*
 * The verification-code step of resetting the pay password. It receives the mobile number as an
 * intent extra and shows it masked. It starts the resend countdown at once and lets the user
 * request another code or submit the one received. A successful check opens ResetPsdActivity and
 * closes this screen.
 */
package com.lanvazo.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.mvppersenter.ResetGetCodePresenter;
import com.lanvazo.mvpview.ResetGetCodeMvpView;
import com.lanvazo.tools.PubUtils;
import com.lanvazo.utils.TimeCount;

import javax.inject.Inject;

public class ResetGetcodeActivity extends AppBaseActivity implements ResetGetCodeMvpView, View.OnClickListener {

    @Inject
    ResetGetCodePresenter resetGetCodePresenter;
    /**
     * Assigned in initListener via findViewById; etPhone is never assigned.
     */
    private EditText etCode, etPhone;
    private TextView btnResetOk, phoneNum;
    private Button btnGetCode;
    private String mobileNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.reset_psd_activity);
        initListener();
    }


    private void initListener() {
        etCode = findViewById(R.id.et_reset_code);
        btnGetCode = findViewById(R.id.btn_getcode);
        btnResetOk = findViewById(R.id.tv_reset_ok);
        phoneNum = findViewById(R.id.tv_reset_phone);

        mobileNumber = getIntent().getStringExtra("mobileNumber");
        // Without the extra, the method returns before any listener or countdown is set up, so
        // both buttons do nothing.
        if (mobileNumber == null)
            return;
        String text = settingphone(mobileNumber);

        phoneNum.setText(text);
        btnGetCode.setOnClickListener(this);
        btnResetOk.setOnClickListener(this);
        // SafeSettingActivity requests a code before starting this screen, so the countdown on the
        // resend button begins immediately, with 60000 and 1000 as arguments.
        TimeCount time = new TimeCount(btnGetCode, 60000, 1000);
        time.start();
    }

    /**
     * 手机号隐藏固定为134****1234
     */
    public static String settingphone(String phone) {
        // Three digits, four hidden digits, then four kept digits: "13412345678" becomes
        // "134****5678"; input without eleven consecutive digits comes back unchanged.
        String regex = "(\\d{3})\\d{4}(\\d{4})";
        return phone.replaceAll(regex, "$1****$2");
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{resetGetCodePresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        return "重置支付密码";
    }

    @Override
    public void onGetCodeSuccess() {

    }

    @Override
    public void onGetCodeFailure() {

    }

    @Override
    public void onCheckCodeSuccess(String checkCodeToUpload) {
        Intent intent = new Intent(this, ResetPsdActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCheckCodeFail() {

    }

    @Override
    public void onResetSuccess() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_getcode) {
            // Uses the same type argument, 3, that SafeSettingActivity passes when it first
            // requests the code.
            resetGetCodePresenter.getCode(mobileNumber, 3);
            // A new countdown is created on every click.
            TimeCount time = new TimeCount(btnGetCode, 60000, 1000);
            time.start();
        }
        if (id == R.id.tv_reset_ok) {
            String checkCode = etCode.getText().toString();

            // An empty code is rejected locally without calling the presenter.
            if (TextUtils.isEmpty(checkCode)) {
                PubUtils.popTipOrWarn(this,"验证码不能为空");
                return;
            }
            resetGetCodePresenter.checkCode(checkCode);

        }

    }
}
