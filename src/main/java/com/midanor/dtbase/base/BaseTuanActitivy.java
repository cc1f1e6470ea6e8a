/*
 * Base screen that wires a shared title bar and optional pull-to-refresh layout, manages EventBus
 * registration, and offers helpers for toasts, the soft keyboard and picking images from the
 * camera or gallery. Subclasses supply title text, right-side text or icon, intent extras handling
 * and initial data loading through abstract hooks. onCreate runs the EventBus, extras and data
 * hooks, and onContentChanged binds the header views. The camera flow stores the output location
 * in mPhotoPath and mPhotoUri so a later result handler can read the captured file. The permission
 * helpers request access through AndPermission, and permissionFailed offers the system settings
 * page at most once per stored interval.
 */
package com.midanor.dtbase.base;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.R;
import com.midanor.dtbase.bean.EventMessage;
import com.midanor.dtbase.common.EventConst;
import com.midanor.dtbase.dialog.ChooseImgDialog;
import com.midanor.dtbase.utils.Check48hoursUtil;
import com.midanor.dtbase.utils.ImageUtils;
import com.midanor.dtbase.utils.StringHelper;
import com.midanor.dtbase.utils.Tools;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseTuanActitivy extends BaseActivity implements EventConst, OnLoadmoreListener,
        OnRefreshListener {


    private TextView mTvTitle;
    private ImageView mIvLeft;
    protected SmartRefreshLayout mRefresh;
    public ImageView mIvRight;
    private TextView mTvRight;
    protected ChooseImgDialog mChooseImgDialog;

    //成员变量
    protected static final int REQUEST_CODE_CHOOSE = 110;
    /**
     * Request codes tell apart the camera result, the gallery result and the two permission
     * requests when their callbacks come back.
     */
    protected static final int REQUEST_CAMERA = 111;
    protected static final int PERMISSION_REQ_CODE = 112;
    protected static final int PERMISSION_REQ_CAMERA_CODE = 113;
    /**
     * Filled by imageCapture before the camera starts; read afterwards to locate the captured
     * photo.
     */
    protected String mPhotoPath;
    protected Uri mPhotoUri;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        if (isBindEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Extras are handed over before initData, so data loading can rely on fields set from the
        // intent.
        if (getIntent().getExtras() != null) {
            initBundleExtras(getIntent().getExtras());
        }
        initData();
    }

    @Override
    public void onContentChanged() {
        // Runs after every setContentView, so the header and refresh views are bound once the
        // layout exists. Each lookup may return null, and each binding is skipped for views the
        // layout lacks.
        super.onContentChanged();
        View view = fvById(R.id.mRefresh);
        if (view != null && view instanceof SmartRefreshLayout) {
            mRefresh = (SmartRefreshLayout) view;
            // Load-more stays off until a subclass turns it on through mRefresh.
            mRefresh.setEnableLoadmore(false);//默认禁用上拉加载
            mRefresh.setOnRefreshListener(this::onRefresh);
            mRefresh.setOnLoadmoreListener(this::onLoadmore);
        }
        mIvLeft = fvById(R.id.iv_left);
        if (mIvLeft != null) {
            mIvLeft.setOnClickListener((v -> finish()));
        }
        mTvTitle = fvById(R.id.tv_title);
        if (mTvTitle != null && !isEmpty(getTitleStr())) {
            mTvTitle.setText(getTitleStr());
        }
        mTvRight = fvById(R.id.tv_right);
        if (mTvRight != null && !isEmpty(getRightStr())) {
            mTvRight.setText(getRightStr());
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setOnClickListener(this::rightClick);
        }
        mIvRight = fvById(R.id.iv_right);
        // A return value of 0 from getRightImage means no icon, so the icon keeps its layout
        // default and gets no click listener.
        if (mIvRight != null && getRightImage() != 0) {
            setRight(getRightImage());
            mIvRight.setOnClickListener(this::rightClick);
        }
    }

    public void setRight(int imageId) {
        if (mIvRight != null) {
            mIvRight.setImageResource(imageId);
        }

    }

    /**
     * A null or empty title keeps the current text. Otherwise mTvTitle must have been found in
     * onContentChanged, or this call fails.
     */
    protected void setTitle(String title) {
        if (isEmpty(title)) {
            return;
        }
        mTvTitle.setText(title);
    }

    /**
     * 获取头部标题
     *
     * @return
     */
    public abstract String getTitleStr();

    /**
     * 获取右边文字
     *
     * @return
     */
    public abstract String getRightStr();

    /**
     * 右侧点击事件
     *
     * @param v
     */
    public void rightClick(View v) {

    }

    /**
     * 获取右边的图标
     *
     * @return
     */
    public abstract int getRightImage();

    /**
     * 获取传递过来的值
     *
     * @param bundle
     */
    public abstract void initBundleExtras(Bundle bundle);

    /**
     * view初始化完成之后的逻辑，页面数据初始化请求，autoRefresh等操作都放到这方法里
     */
    protected abstract void initData();

    @Override
    protected void onDestroy() {
        // Mirrors the registration in onCreate, which uses the same isBindEventBus condition.
        if (isBindEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 是否绑定EventBus
     *
     * @return true 绑定 false 不绑定
     */
    protected abstract boolean isBindEventBus();

    /**
     * Default subscriber that ignores every message; subclasses override it to react to codes from
     * sendEventBus. It is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(EventMessage message) {

    }

    public void sendEventBus(int code) {
        EventMessage eventMessage = new EventMessage(code);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Same as the code-only overload but attaches a payload of any type to the message.
     */
    protected <T> void sendEventBus(int code, T data) {
        EventMessage eventMessage = new EventMessage(code, data);
        EventBus.getDefault().post(eventMessage);
    }

    //判断字符串是否为空
    protected boolean isEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        } else {
            return false;
        }
    }

    //判断 EditText 是否有内容
    protected boolean isEmpty(EditText testView) {

        if (StringHelper.isEmpty(testView)) {
            return true;
        } else {
            return false;
        }
    }

    //吐司
    public void showToast(int str) {
        ToastUtils.show(str);
    }

    //吐司
    public void showToast(String str) {
        ToastUtils.show(str);
    }

    //展示软键盘
    public void showInputSoftware(final View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even when the system would not show it by itself.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    //隐藏软键盘
    protected void hideInputSoftware(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 加载数据完成（关闭刷新和加载动画）
    public void hideRefresh() {
        // Ends both animations, so one call works whether a refresh or a load-more triggered the
        // request.
        if (mRefresh != null) {
            mRefresh.finishLoadmore();
            mRefresh.finishRefresh();
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {

    }

    /**
     * 上拉加载更多
     *
     * @param refreshlayout
     */
    @Override
    public void onLoadmore(@NonNull RefreshLayout refreshlayout) {

    }

    /**
     * 拍照
     */
    protected void imageCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When storage is not mounted, the intent is still started, but without EXTRA_OUTPUT, and
        // mPhotoPath and mPhotoUri keep their earlier values.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Uri uri;
            // Under scoped storage the photo is created as a MediaStore row named by the current
            // time in milliseconds plus ".jpg", and the path and Uri are read back from that row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                //适配android 10
                String photoName = new Date().getTime() + ".jpg";
                ContentValues values = new ContentValues(2);
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, photoName);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                mPhotoPath = ImageUtils.getImagePath(this, uri);
                mPhotoUri = ImageUtils.getImageUri(this, mPhotoPath);
            } else {
                File photoFile = new File(Environment.getExternalStorageDirectory(), new Date().getTime() + ".jpg");
                mPhotoPath = photoFile.getAbsolutePath();
                uri = Uri.fromFile(photoFile);
                // 适配android 7 -- android 9
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, BaseApplication.sContext.getApplicationInfo().packageName + ".myprovider", photoFile);
                }
                mPhotoUri = uri;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Tools.showToast("SD卡不可用");
        }
        // The captured image arrives under REQUEST_CAMERA.
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 调用相册
     */
    protected void selectScreenshot(int maxSelectNum) {
        // Opens the gallery picker limited to images, allowing up to maxSelectNum picks; the
        // selection comes back under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())//只显示图片
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(maxSelectNum)//最大选择数量
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//自动适配横竖屏
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new GlideEngine())//图片加载方式
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 申请相册权限
     */
    protected void checkPhotoPermission() {
        // Asks for storage read and write under PERMISSION_REQ_CODE.
        AndPermission.with(this)
                .requestCode(PERMISSION_REQ_CODE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .send();
    }

    protected void checkCameraPermission() {
        // Asks for camera and storage write under PERMISSION_REQ_CAMERA_CODE.
        AndPermission.with(this)
                .requestCode(PERMISSION_REQ_CAMERA_CODE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AndPermission only learns the grant results through this forward.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 显示选择图片方式的dialog
     */
    protected void showBottomDialog() {
        // mChooseImgDialog is never created here, so a subclass must assign it before calling
        // this.
        mChooseImgDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 相册权限回调接口
     *
     * @param maxSelectNum
     */
    protected void permissionSuccess(int maxSelectNum) {
        selectScreenshot(maxSelectNum);
    }

    /**
     * 相机权限回调接口
     */
    protected void permissionCameraSuccess() {
        imageCapture();
    }

    /**
     * 权限未通过回调
     */
    protected void permissionFailed() {
        // Check48hoursUtil decides whether enough time has passed since the last prompt. If not,
        // the denial is ignored silently.
        if (!Check48hoursUtil.getInstance().getCameraCheck()) {
            return;//48小时不弹
        }
        // The timestamp is stored before the dialog shows, so the wait starts even if the user
        // cancels.
        Check48hoursUtil.getInstance().saveCamera();//记录本次时间戳

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("友好提醒").setMessage(getString(R.string.no_storage_permission)).
                setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //进入手机设置页面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package:" Uri with this app's package name opens its own details page
                        // in system settings.
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCancelable(false).show();
    }

}
