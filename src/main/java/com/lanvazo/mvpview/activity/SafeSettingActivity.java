/*
 * The security settings screen has two actions. One opens PayPwdSetActivity in set or modify mode,
 * chosen from the stored pre-auth user status. The other reads the saved mobile number, asks the
 * presenter for a verification code and, once the code is sent, opens ResetGetcodeActivity with
 * that number and closes. It also closes when it receives event code 90003.
 */
package com.lanvazo.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.bean.MessageEvent;
import com.lanvazo.constants.Constant;
import com.lanvazo.engine.GlobalVariables;
import com.lanvazo.mvppersenter.ResetGetCodePresenter;
import com.lanvazo.mvpview.ResetGetCodeMvpView;
import com.lanvazo.utils.SecureSharedPreferences;

import javax.inject.Inject;

public class SafeSettingActivity extends AppBaseActivity implements ResetGetCodeMvpView {

    @Inject
    ResetGetCodePresenter resetGetCodePresenter;

    @BindView(R.id.tv_qr_click)
    TextView tv_qr_click;

    /**
     * Written only in getTopTitle, and passed as the "type" extra in onClickView.
     */
    boolean isFirst;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.qr_activity_safe_setting);

        tvQrReset = findViewById(R.id.tv_qr_reset_psd);
        tvQrReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time; a missing number makes the click do nothing.
                mobileNumber = SecureSharedPreferences.getString("mobileNumber");
                if (mobileNumber == null)
                    return;
                resetGetCodePresenter.getCode(mobileNumber, 3);
            }
        });
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{resetGetCodePresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        // Besides the title, this sets isFirst and the button label. The "type" extra therefore
        // reflects the status at the moment the title was requested.
        if (GlobalVariables.getInstance(this).getPreAuthResult().getUserStatus().equals(Constant.QUERY_QR_RESULT_NO_PAY_PWD_SET)) {
            isFirst = true;
            tv_qr_click.setText("设置支付密码");
        } else {
            isFirst = false;
            tv_qr_click.setText("修改支付密码");
        }
        return "安全设置";
    }

    @OnClick(R.id.tv_qr_click)
    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.tv_qr_click) {
            Intent intent = new Intent(this, PayPwdSetActivity.class);
            // true opens the password screen in first-time set mode, false in modify mode.
            intent.putExtra("type", isFirst);
            startActivity(intent);
        }

    }

    /**
     * mobileNumber keeps the value from the last reset click so onGetCodeSuccess can forward it.
     */
    private TextView tvQrReset;
    private String mobileNumber;

    @Override
    public void onGetCodeSuccess() {
        Intent intent = new Intent(this, ResetGetcodeActivity.class);
        // ResetGetcodeActivity returns early without this extra.
        intent.putExtra("mobileNumber", mobileNumber);
        startActivity(intent);
        // This screen closes once the code screen is started.
        finish();
    }


    @Override
    public void onGetCodeFailure() {

    }

    @Override
    public void onCheckCodeSuccess(String checkCodeToUpload) {


    }

    @Override
    public void onCheckCodeFail() {

    }

    @Override
    public void onResetSuccess() {

    }

    @Override
    public void onEvent(MessageEvent messageEvent) {
        // Only code 90003 closes this screen; all other codes are ignored.
        if (90003 == messageEvent.getCode()) {
            finish();
        }
    }
}
