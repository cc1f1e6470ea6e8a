/*
 * Shows the unlock settings menu. Three rows open the gesture lock manager, the fingerprint setup
 * screen and the lock setting screen, and the back icon finishes the activity. The lock setting
 * row gets its intent from a static factory on LockSettingActivity, while the other two rows pass
 * a class to turnToNextActivity. An IdentifyController bound to this activity is created anew on
 * each resume.
 */
package com.midanor.dtidentify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtidentify.controller.IdentifyController;
import com.midanor.dtidentify.fingerprint.FingerprintSetActivity;
import com.midanor.dtidentify.pattern.PatternLockerManagerActivity;

public class IdentifySettingActivity extends BaseActivity {
    private TextView mTvTitle;
    private ImageView mIvBack;
    private IdentifyController identifyController;

    @Override
    protected int initLayout() {
        return R.layout.dtidentify_activity_identify;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The title is fixed text set once when the view is created.
        mTvTitle.setText("解锁设置");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume replaces the previous controller with a new one.
        identifyController = new IdentifyController(this);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_patternLock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToNextActivity(PatternLockerManagerActivity.class);
            }
        });
        findViewById(R.id.ll_fingerprint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToNextActivity(FingerprintSetActivity.class);
            }
        });
        findViewById(R.id.ll_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses LockSettingActivity's own intent builder instead of turnToNextActivity, so
                // whatever extras that builder adds are included.
                startActivity(LockSettingActivity.sIntentForLockSettingActivity(IdentifySettingActivity.this));
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
