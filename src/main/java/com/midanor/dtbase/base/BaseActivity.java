/*
 * Centralises screen setup and teardown. onCreate registers the activity with BaseApplication and
 * calls the four subclass hooks, and onDestroy closes any loading dialog and unregisters the
 * activity. One loading dialog is held per activity: created lazily, replaced whenever a hint is
 * given, and not dismissed by dismissDialog while the activity is finishing. Navigation helpers
 * wrap Intent building, and nested picture-selector engine classes and a limit-tips listener serve
 * screens that pick images.
 */
package com.midanor.dtbase.base;

import android.app.Dialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.midanor.dtbase.dialog.LoadingDialog;
import com.midanor.dtbase.utils.Tools;

/**
 * Base of the app's screens: sets the layout from initLayout(), then runs findView(),
 * initView(Bundle) and initListener() in that order; keeps itself in BaseApplication's activity
 * list while alive; offers a loading dialog and a few navigation helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Both fields point at this activity and are set before any hook runs, so subclasses can use
     * either one as a context.
     */
    protected Context mContext;
    protected Activity mActivity;

    /**
     * Style handed to the PictureSelector builders; set by initSelectorStyle().
     */
    protected PictureSelectorStyle selectorStyle;

    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // When sInstance is null the activity is simply not tracked, and onDestroy skips the
        // removal the same way.
        if (BaseApplication.sInstance != null) {
            BaseApplication.sInstance.addActivity(this);
        }
        // 0 means the screen has no layout of its own
        int layout = initLayout();
        if (layout != 0) {
            setContentView(layout);
        }
        // findView runs right after setContentView, so the views exist. With layout 0, lookups
        // find nothing unless content is set some other way.
        findView();
        initView(savedInstanceState);
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        if (BaseApplication.sInstance != null) {
            BaseApplication.sInstance.removeActivity(this);
        }
        super.onDestroy();
    }

    /**
     * 布局id
     */
    @LayoutRes
    protected abstract int initLayout();

    /**
     * 查找控件
     */
    protected abstract void findView();

    /**
     * 初始化控件和数据
     */
    protected abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * 设置监听
     */
    protected abstract void initListener();

    /**
     * The cast is unchecked: asking for the wrong view type throws ClassCastException where the
     * result is assigned, and an id that isn't found gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T fvById(@IdRes int id) {
        return (T) findViewById(id);
    }

    /**
     * Shows the loading dialog; one dialog is kept until dismissed.
     */
    public void showDialog() {
        // Nothing is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // A reused dialog keeps the hint it was built with, so after showDialog(hint) this shows
        // that hint again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    /**
     * Shows the loading dialog with a hint; a dialog already up is rebuilt with the new hint.
     */
    public void showDialog(String hint) {
        if (isFinishing()) {
            return;
        }
        // The hint is fixed when the dialog is built, so changing it needs a new dialog; the old
        // one is closed first so two aren't stacked.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new LoadingDialog(this, hint);
        mLoadingDialog.show();
    }

    public void dismissDialog() {
        // Nothing happens while the activity is finishing; onDestroy closes the dialog then.
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 打开下一个页面，当前页面保留
     */
    public void turnToNextActivity(Class<?> cls) {
        turnToNextActivity(cls, null);
    }

    public void turnToNextActivity(Class<?> cls, @Nullable Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 打开页面，当前页面不关闭
     */
    public void turnToActivityNoFinish(Class<?> cls) {
        // Same as turnToNextActivity(cls), with no extras.
        turnToNextActivity(cls);
    }

    /**
     * 打开页面并关闭当前页面
     */
    public void turnToActivity(Class<?> cls) {
        // Finishing right after starting removes this screen from the back stack.
        startActivity(new Intent(this, cls));
        finish();
    }

    public void turnToActivityForResult(Class<?> cls, @Nullable Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back through this activity's onActivityResult with the same
        // requestCode.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 图片选择器样式
     */
    protected void initSelectorStyle() {
        // selectorStyle stays null until a subclass calls this.
        selectorStyle = new PictureSelectorStyle();
    }

    /**
     * Compress engine named to the picture selector. The selector stand-in copies picked files
     * into the app cache itself and does not call it.
     */
    public static class ImageFileCompressEngine implements CompressFileEngine {
    }

    /**
     * Crop engine named to the picture selector (not called by the stand-in, see above).
     */
    public static class ImageFileCropEngine implements CropFileEngine {
    }

    /**
     * Sandbox copy engine named to the picture selector (not called by the stand-in, see above).
     */
    public static class MeSandboxFileEngine implements UriToFileTransformEngine {
    }

    /**
     * Selection limit tips: the "unsupported type" limit (13) gets its own toast.
     */
    public static class MeOnSelectLimitTipsListener implements OnSelectLimitTipsListener {
        @Override
        public boolean onSelectLimitTips(Context context, PictureSelectionConfig config, int limitType) {
            // Returns true for this one limit type to mark the tip as handled here; every other
            // type returns false and is left to the selector.
            if (limitType == 13) {
                Tools.showToast("暂不支持的选择类型");
                return true;
            }
            return false;
        }
    }
}
