/*
 * The final step of resetting the pay password. The new password is entered twice, and only when
 * both fields are non-empty and equal is it sent to the presenter. Success shows a tip and closes
 * the screen; failure shows a tip and keeps it open for another try.
 */
package com.lanvazo.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.mvppersenter.ResetPsdPresenter;
import com.lanvazo.mvpview.ResetPsdMvpView;
import com.lanvazo.tools.PubUtils;

import javax.inject.Inject;

public class ResetPsdActivity extends AppBaseActivity implements ResetPsdMvpView, View.OnClickListener {

    /**
     * Bound manually in initListenter instead of through annotations.
     */
    private EditText etPsd, etPsd2;
    private TextView btnOk;

    @Inject
    ResetPsdPresenter resetPsdPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.set_psd_view);
        initListenter();
    }

    @Override
    protected CharSequence getTopTitle() {
        return "重置支付密码";
    }

    /**
     * 控件初始化监听器
     */
    private void initListenter() {
        etPsd = findViewById(R.id.et_reset_pwd);
        etPsd2 = findViewById(R.id.et_reset_pwd2);
        btnOk = findViewById(R.id.tv_setpsd_ok);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onResetSuccess() {
        //成功
        PubUtils.popTipOrWarn(this,"重置密码成功");
        // Closes only after a successful reset; onResetFailure leaves the fields in place for
        // another try.
        finish();
    }

    @Override
    public void onResetFailure() {
        PubUtils.popTipOrWarn(this,"重置密码失败");
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{resetPsdPresenter};
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_setpsd_ok) {
            String psd = etPsd.getText().toString();
            String psd2 = etPsd2.getText().toString();

            // The checks run in order: first field empty, second field empty, then mismatch. Each
            // shows its own tip and stops.
            if (TextUtils.isEmpty(psd)) {
                PubUtils.popTipOrWarn(this,"请输入新密码");
                return;
            }
            if (TextUtils.isEmpty(psd2)) {
                PubUtils.popTipOrWarn(this,"请再次输入新密码");
                return;
            }

            if (psd.equals(psd2)) {
                // The two values are equal here, so passing psd2 is the same as passing psd.
                resetPsdPresenter.onResetPsd(psd2);
            } else {
                PubUtils.popTipOrWarn(this,"两次输入的密码不一致 请重新输入");
                return;
            }
        }
    }
}
