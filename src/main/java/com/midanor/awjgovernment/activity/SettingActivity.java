/*
 * Runs the settings screen. findView binds the rows, shows the logout button only for a logged-in
 * user, and builds one logout confirmation dialog; initView sets the title and creates the
 * LogoutController that the dialog's confirm button uses. Every row's clicks go to the single
 * onClick, which dispatches by view id to cache clearing, the about page, the logout dialog or
 * closing the screen. Cache clearing measures the cache, clears it, then reports the amount in a
 * fresh ClearCacheAlertDialog. Confirming logout also wipes the stored user data and returns to
 * MainActivity.
 */
package com.midanor.awjgovernment.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.controller.LogoutController;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.utils.DataCleanUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtview.dialog.ClearCacheAlertDialog;
import com.midanor.user.activity.LoginActivity;

@Route(path = "/app/SettingActivity")
public class SettingActivity extends BaseActivity implements View.OnClickListener {


    private TextView mTvTitle;
    private ImageView mIvBack;
    private LinearLayout mLlAccount;
    private LinearLayout mLlCleanCache;
    private LinearLayout mLlFeedback;
    private LinearLayout mLlAbout;
    private TextView mTvLogout;
    private LogoutController mLogoutController;
    /**
     * Built once in findView and shown again on each logout tap, rather than rebuilt per click.
     */
    private AlertDialog mAlertDialog;

    @Override
    protected int initLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mLlAccount = (LinearLayout) findViewById(R.id.ll_account);
        mLlCleanCache = (LinearLayout) findViewById(R.id.ll_cleanCache);
        mLlFeedback = (LinearLayout) findViewById(R.id.ll_feedback);
        mLlAbout = (LinearLayout) findViewById(R.id.ll_about);
        mTvLogout = (TextView) findViewById(R.id.tv_logout);
        // Logout visibility is decided once, from the login state when the screen is built.
        boolean isLogin = Tools.isLogin();
        if (isLogin){
            mTvLogout.setVisibility(View.VISIBLE);
        }else {
            mTvLogout.setVisibility(View.GONE);

        }
       // The listener reads mLogoutController only when clicked; initView assigns it.
       mAlertDialog =  new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您确定退出登录吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Order: server logout, reset sVerify, clear local user data and show the
                        // toast, then go back to MainActivity.
                        mLogoutController.logout();
                        BaseApplication.sVerify = false;
                        cleanData();
                        turnToActivity(MainActivity.class);
                    }
                })
                .create();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("系统设置");
        mLogoutController = new LogoutController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mLlFeedback.setOnClickListener(this);
        mLlAccount.setOnClickListener(this);
        mLlAbout.setOnClickListener(this);
        mLlCleanCache.setOnClickListener(this);
        mTvLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.ll_cleanCache:
                clearCache();
                break;
            case R.id.ll_about:
                turnToNextActivity(AboutUsActivity.class);
                break;

            case R.id.tv_logout:
                // Nothing is logged out here; the work runs only from the dialog's confirm button,
                // and the cancel button, having no listener, just closes the dialog.
                mAlertDialog.show();

                break;

            case R.id.iv_left:
                finish();
                break;


        }
    }
    /**
     * Called only from the logout confirm button, after the server logout request has been
     * started.
     */
    private void cleanData(){
        LoginActivity.clearData(this);
        Tools.showToast("退出成功");
    }


    private void clearCache(){
        // Measured before clearing so the message reports what was removed; if measuring throws,
        // it stays empty and the message omits the size.
        String cacheSize = "";
        try {
            cacheSize = DataCleanUtil.getTotalCacheSize(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Clearing runs even when measuring failed, so a failure there changes only the wording of
        // the message.
        DataCleanUtil.clearAllCache(this);
        // A size string of "0K" gets the plain "cleared" message instead of showing a zero size.
        if(cacheSize.equals("0K")){
            showCacheAlert("已清空缓存");
        }else {
            // With a measured size of, for example, 2.5M, the message reads 已清除2.5M缓存; if
            // measuring threw, cacheSize is still empty and it reads 已清除缓存.
            showCacheAlert("已清除"+cacheSize+"缓存");
        }

    }
    private void showCacheAlert(String content){
        // A new dialog is created on each call, and its text is set only after show().
        ClearCacheAlertDialog mClearCacheAlertDialog = new ClearCacheAlertDialog(this);
        mClearCacheAlertDialog.show();

        mClearCacheAlertDialog.setContent(content);
    }




}
