/*
 * Settings screen with two check boxes that turn app-entry locking and data-access locking on or
 * off, stored through SharedPreferencesUtil. Each tap sends the user to the fingerprint/pattern
 * screen for a result, and onActivityResult then either saves the box's new state or flips it
 * back. initView clears both flags when neither fingerprint nor pattern auth is set up, so a box
 * can start checked only once one of them is.
 */
package com.midanor.dtidentify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtidentify.controller.IdentifyController;

/**
 * @description: 入口控制
 */
public class LockSettingActivity extends BaseActivity {
    /**
     * Request codes tell onActivityResult which box started the check: 10 is the app box and 11 is
     * the data box.
     */
    private static final int APP_AUTH_REQUEST_CODE = 10;
    private static final int DATA_AUTH_REQUEST_CODE = 11;

    private IdentifyController identifyController;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private CheckBox cbApp;
    private CheckBox cbData;

    /**
     * Builds the explicit intent that callers use to open this screen.
     */
    public static Intent sIntentForLockSettingActivity(Context mContext) {
        return new Intent(mContext, LockSettingActivity.class);
    }

    @Override
    protected int initLayout() {
        return R.layout.dtidentify_activity_lock_setting;
    }

    @Override
    protected void findView() {
        cbApp = findViewById(R.id.cb_app);
        cbData = findViewById(R.id.cb_data);
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("入口控制");

        // Without fingerprint or pattern auth, the stored flags are cleared before the boxes read
        // them, so a stale true cannot show as checked.
        if (!Tools.isTurnOnFingerOrPatterAuth()) {
            SharedPreferencesUtil.putAppAuth(false);
            SharedPreferencesUtil.putDataAuth(false);
        }
        cbApp.setChecked(SharedPreferencesUtil.getAppAuth());
        cbData.setChecked(SharedPreferencesUtil.getDataAuth());

    }

    @Override
    protected void initListener() {
        cbApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSwitchClick(APP_AUTH_REQUEST_CODE);
            }
        });

        cbData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSwitchClick(DATA_AUTH_REQUEST_CODE);
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A CheckBox has already toggled its checked state when its click listener runs, so the box
     * shows the requested value while the auth screen decides. With no auth method set up, the
     * screen shows a toast telling the user to set one up first and then closes.
     */
    private void onSwitchClick(int requestCode) {
        if (Tools.isTurnOnFingerOrPatterAuth()) {
            ARouter.getInstance().build("/identify/FingerprintAndPatternActivity")
                    .withString("page", "LockSettingPage")
                    .navigation(LockSettingActivity.this, requestCode);
        } else {
            Tools.showToast("您尚未设置指纹解锁或手势解锁，请先设置");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: the app box is unchecked and a tap makes it checked; RESULT_OK stores true,
        // while any other result, such as backing out, sets the box back to unchecked.
        if (requestCode == APP_AUTH_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                SharedPreferencesUtil.putAppAuth(cbApp.isChecked());
            } else {
                cbApp.setChecked(!cbApp.isChecked());
            }
        } else if (requestCode == DATA_AUTH_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                SharedPreferencesUtil.putDataAuth(cbData.isChecked());
            } else {
                cbData.setChecked(!cbData.isChecked());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        identifyController = new IdentifyController(this);
    }
}
