/*
 * Hosts the fingerprint and gesture unlock screen and reacts to success callbacks from
 * FingerprintAndPatternFragment. initView injects the routed "page" extra before comparing it with
 * "LockSettingPage". When the caller is the lock setting page, the password link is hidden and a
 * success only returns RESULT_OK. Otherwise a success sets the shared verified flag in
 * BaseApplication and routes to the data secretary screen. Close returns RESULT_CANCELED, and the
 * password link routes to the verify screen. Each of these paths finishes the activity.
 */
package com.midanor.dtidentify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtidentify.controller.IdentifyController;

@Route(path = "/identify/FingerprintAndPatternActivity")
public class FingerprintAndPatternActivity extends BaseActivity implements FingerprintAndPatternFragment.PatternAuthListener, FingerprintAndPatternFragment.FingerprintAuthListener {
    private IdentifyController identifyController;
    private TextView tvClose;
    private TextView tvAuthPwd;
    @Autowired
    public String page;
    public static final String PAGE = "page";
    public static final String LOCK_SETTING_PAGE = "LockSettingPage";

    @Override
    protected int initLayout() {
        return R.layout.dtidentify_activity_fingerprint_and_pattern;
    }

    @Override
    protected void findView() {
        tvClose = (TextView) findViewById(R.id.tv_close);
        tvAuthPwd = (TextView) findViewById(R.id.tv_authPwd);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run before the check below, or page is still null and the password link is always
        // shown.
        ARouter.getInstance().inject(this);
        if (FingerprintAndPatternActivity.LOCK_SETTING_PAGE.equals(page)) {
            tvAuthPwd.setVisibility(View.GONE);
        } else {
            tvAuthPwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        identifyController = new IdentifyController(this);
        // Runs on every resume, so these alternative entry points are hidden again each time the
        // screen returns to the foreground.
        findViewById(R.id.ll_fingerprintPwd).setVisibility(View.GONE);
        findViewById(R.id.tv_forgot).setVisibility(View.GONE);
        findViewById(R.id.v_line).setVisibility(View.GONE);
        findViewById(R.id.tv_loginPattern).setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        tvAuthPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves for the verify screen without setting a result, so a caller waiting for a
                // result gets the default.
                ARouter.getInstance().build("/user/VerifyActivity")
                        .navigation();
                finish();
            }
        });
    }

    /**
     * Fingerprint success. It finishes in both branches, so the user never comes back to this
     * screen after a success.
     */
    @Override
    public void onSuccess() {
        //来自锁设置页时返回结果，否则进入数据秘书
        if (LOCK_SETTING_PAGE.equals(page)) {
            setResult(RESULT_OK);
        } else {
            BaseApplication.sVerify = true;
            ARouter.getInstance().build("/datasecretary/DataSecretaryActivity")
                    .navigation();
        }
        finish();
    }

    /**
     * Handled exactly like onSuccess, but reached from a correct gesture instead of a fingerprint.
     */
    @Override
    public void onPatternSuccess() {
        //来自锁设置页时返回结果，否则进入数据秘书
        if (LOCK_SETTING_PAGE.equals(page)) {
            setResult(RESULT_OK);
        } else {
            BaseApplication.sVerify = true;
            ARouter.getInstance().build("/datasecretary/DataSecretaryActivity")
                    .navigation();
        }
        finish();
    }

    /**
     * Empty because the fragment only sends failure, device-lock and cancel callbacks to a
     * FingerprintSetActivity host, so this activity never receives them.
     */
    @Override
    public void onFailed() {

    }

    @Override
    public void onDeviceLocked() {

    }

    @Override
    public void onCancel() {

    }
}
