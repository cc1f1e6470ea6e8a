/*
 * Security-center menu with rows for lock settings, changing the password and cancelling the
 * account. Each row opens its target only for a logged-in user and otherwise routes to the login
 * screen through ARouter. The password row and the view v beneath it are shown or hidden in
 * initView, based on login state and a stored third-party-login flag.
 */
package com.midanor.dtidentify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtidentify.controller.IdentifyController;

/**
 * @description: 安全中心
 */
@Route(path = "/identify/SecurityActivity")
public class SecurityActivity extends BaseActivity {

    private IdentifyController mIdentifyController;
    private LinearLayout llPwd;
    private LinearLayout llAccountCancel;
    private ImageView mIvBack;
    private TextView mTvTitle;
    /**
     * Shown and hidden together with the password row.
     */
    private View v;

    @Override
    protected int initLayout() {
        return R.layout.dtidentify_activity_security;
    }

    @Override
    protected void findView() {
        llPwd = findViewById(R.id.ll_pwd);
        llAccountCancel = findViewById(R.id.ll_account_cancel);
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        v = findViewById(R.id.v);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("安全中心");
        // Visibility is decided only here, so a change in login state while this screen stays
        // alive is not reflected until initView runs again.
        if (isShowPwd()) {
            llPwd.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
        } else {
            llPwd.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        }
    }


    /**
     * @return 是否显示修改密码
     * <p>
     * 1、当登录后，且为三方登录，不显示修改密码
     */
    private boolean isShowPwd() {
        // True only when the user is logged in and the "ThirdLogin" flag is not set; a missing
        // flag counts as false, so an ordinary logged-in user sees the row.
        return (Tools.isLogin() && !(SharedPreferencesUtil.getBoolean("ThirdLogin", false)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIdentifyController = new IdentifyController(this);
    }

    @Override
    protected void initListener() {
        // The lock-setting row is looked up here rather than kept as a field; logged-in users go
        // to IdentifySettingActivity through the base class helper.
        findViewById(R.id.ll_lockSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.isLogin()) {
                    turnToNextActivity(IdentifySettingActivity.class);
                } else {
                    ARouter.getInstance().build("/user/LoginActivity").navigation();
                }
            }
        });
        llPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.isLogin()) {
                    ARouter.getInstance().build("/user/ChangePwdActivity").navigation();
                } else {
                    ARouter.getInstance().build("/user/LoginActivity").navigation();
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Uses the same login gate as the other rows, so the cancellation screen opens only for a
        // logged-in session.
        llAccountCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.isLogin()) {
                    ARouter.getInstance().build("/user/account/AccountCancellationActivity").navigation();
                } else {
                    ARouter.getInstance().build("/user/LoginActivity").navigation();
                }
            }
        });

    }


}
