/*
 * Collects a feedback message and optional screenshots and passes them to FeedbackController for
 * submission. Screenshots come from the camera or the gallery through PictureSelector. Each source
 * first needs a runtime permission request made with AndPermission, whose granted and denied
 * callbacks are matched to methods by request code. Chosen images live in two parallel lists:
 * display URIs for the adapter and file paths for upload. Each list ends with a placeholder entry
 * standing for the add item. On commit the text is validated and the paths are turned into
 * existing files. The controller is then called directly or, when images exist, through a Handler
 * message; showResult and showErrorResult close the progress dialog and report the outcome.
 */
package com.midanor.dtfeedback.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.dialog.ChooseImgDialog;
import com.midanor.dtbase.utils.BitmapUtil;
import com.midanor.dtbase.utils.Check48hoursUtil;
import com.midanor.dtbase.utils.GlideEngine;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.adapter.ScreenshotAdapter;
import com.midanor.dtfeedback.controller.FeedbackController;
import com.midanor.dtfeedback.view.MaxLengthWatcher;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers the activity as a route target under this path, so it can be opened by the path string
 * rather than by class reference.
 */
@Route(path = "/feedback/AddFeedbackActivity")
public class AddFeedbackActivity extends BaseActivity implements ScreenshotAdapter.OnClickListener, ChooseImgDialog.OnChooseImgItemClick {

    /**
     * The only message code the Handler acts on; only commitToServerIncludeImage sends it.
     */
    private static final int MESSAGE_COMMIT = 0;
    /** 图库请求码 answer for choosing pictures **/
    private static final int REQUEST_CODE_CHOOSE = 110;
    /** 相机请求码 answer for camera **/
    private static final int REQUEST_CAMERA = 111;
    /**
     * A regex alternation, not a literal pair: commit's replaceAll removes every lone CR and every
     * LF, so "a\r\nb" becomes "ab" before its length is counted.
     */
    private static final String NEWLINE = "\r|\n";
    /** 存储权限请求码 read-write permission when select photo **/
    private static final int PERMISSION_REQ_CODE = 112;
    /**
     * Request code for the camera-plus-storage request; the same value links getCameraYes and
     * getCameraNo to that request through their annotations.
     */
    protected static final int PERMISSION_REQ_CAMERA_CODE = 113;
    /** 最多输入500个字 **/
    private static final int MAX_NUMBER = 500;
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private RecyclerView mRvScreenshots;
    private AppCompatEditText mEtContent;
    private TextView mTvNum;
    /** 提交按钮 **/
    private TextView mTvCommit;
    /**
     * Files to upload; rebuilt as a new list at each image commit and read by the Handler when
     * MESSAGE_COMMIT is processed, so it must be filled before the message is sent.
     */
    private ArrayList<File> mFiles = new ArrayList<>();
    /**
     * Feedback category passed unchanged with every commit; nothing in this class reassigns it.
     */
    private String mType = "建议";
    private FeedbackController mController;
    /**
     * Created without an explicit Looper, so it binds to the looper of the thread building the
     * activity; image commits reach the controller through this queue rather than by a direct
     * call.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_COMMIT) {
                String content = (String) msg.obj;
                // Recreates the controller when it is null, so a queued commit can still go out
                // even if initView has not set one.
                if (mController == null) {
                    mController = new FeedbackController(AddFeedbackActivity.this);
                }
                mController.commitFeedback(mType, content, mFiles);
            }
        }
    };
    /** 存放添加截图的Uri集合 media collection beside add-button **/
    private List<Uri> mPaths;
    private ScreenshotAdapter mAdapter;
    /** 圖片文件路徑 the absolute path of picture file **/
    private String mPhotoPath;
    private Uri mPhotoUri;
    /**
     * Upload paths kept index for index with mPaths; both end with a placeholder ("" here,
     * Uri.EMPTY there), so with two images each list holds three entries.
     */
    private List<String> mCommitPath;
    private Bitmap newBitmap;
    private ChooseImgDialog mChooseImgDialog;

    @Override
    protected int initLayout() {
        return R.layout.dtfeedback_activity_add_feedback;
    }

    @Override
    protected void findView() {
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRvScreenshots = (RecyclerView) findViewById(R.id.rv_screenshots);
        mEtContent = (AppCompatEditText) findViewById(R.id.et_content);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
    }

    /**
     * Both lists start with only the placeholder, so the adapter begins with a single add entry in
     * a four-column grid; every later change keeps the placeholder last.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // 设置title
        mTvTitle.setText("意见反馈");
        initSelectorStyle();
        mChooseImgDialog = new ChooseImgDialog();

        // The controller is created here, before any commit can be triggered from initListener.
        mController = new FeedbackController(this);

        // 设置截图列表
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mPaths = new ArrayList<>();
        mPaths.add(Uri.EMPTY);
        mCommitPath = new ArrayList<>();
        mCommitPath.add("");
        mAdapter = new ScreenshotAdapter(mPaths, mCommitPath, this, this);
        mRvScreenshots.setLayoutManager(layoutManager);
        mRvScreenshots.setAdapter(mAdapter);
    }

    private void insertExtraInfo() {
        String version = null;
        int versionCode = -1;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            version = "获取失败";
        }
        String text = String.format(Locale.CHINA, "** 应用版本号： %s(%d)**%n** 系统版本： %s**%n** 机型: %s**", version, versionCode, Build.VERSION.RELEASE, Build.MODEL);
        mEtContent.setText(text);
    }

    @Override
    protected void initListener() {
        // The back arrow closes the screen with RESULT_CANCELED and sends nothing.
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        mChooseImgDialog.setOnChooseImgItemClick(this);

        // The watcher gets the 500 limit together with the edit field and the counter view; commit
        // still rechecks the length after trimming and stripping line breaks.
        mEtContent.addTextChangedListener(new MaxLengthWatcher(MAX_NUMBER, mEtContent, mTvNum));
        // Submission goes through commit, which validates the text and ignores fast repeated taps.
        mTvCommit.setOnClickListener(v -> commit(mTvCommit));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results with one of the two request codes are used; a cancelled picker or
        // camera leaves both lists unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            analyticalPictureResult(PictureSelector.obtainSelectorList(data));
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            analyticalCaptureResult(PictureSelector.obtainSelectorList(data));
        }
    }

    /**
     * 解析拍照返回结果
     * analytical take picture result
     * @param result result
     */
    private void analyticalCaptureResult(ArrayList<LocalMedia> result) {
        // A null or empty result returns early, leaving the lists and adapter untouched.
        if (result==null || result.size() <= 0) {
            return;
        }
        // Only the first entry of the camera result is used.
        LocalMedia media = result.get(0);
        // When the picker reports a zero width or height, the real size is read from the file and
        // written back onto the media item.
        if (media.getWidth() == 0 || media.getHeight() == 0) {
            MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(this, media.getPath());
            media.setWidth(imageExtraInfo.getWidth());
            media.setHeight(imageExtraInfo.getHeight());
        }
        // 图片路径
        // path of image format
        mPhotoPath = media.getAvailablePath();
        // path Uri
        mPhotoUri = getPhotoUri(mPhotoPath);
        // 替换末尾的添加项，再追加添加项
        mPaths.remove(mPaths.size() - 1);
        // Example: mPaths [EMPTY] becomes [photoUri, EMPTY], and mCommitPath [""] becomes
        // [photoPath, ""], so the placeholder stays last in both.
        mPaths.add(mPhotoUri);
        mPaths.add(Uri.EMPTY);

        mCommitPath.remove(mCommitPath.size() - 1);
        mCommitPath.add(mPhotoPath);
        mCommitPath.add("");
        // Both lists are handed over together so the adapter sees them with equal length.
        mAdapter.refreshData(mPaths, mCommitPath);
    }

    /**
     * 解析选择图片返回结果
     * analytical select image result
     * @param result result list
     */
    private void analyticalPictureResult(ArrayList<LocalMedia> result) {
        // A null or empty selection returns before the placeholder is removed, so the lists never
        // lose their last entry.
        if (result==null || result.size() == 0) {
            return;
        }
        List<Uri> urls = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : result) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(this, media.getPath());
                media.setWidth(imageExtraInfo.getWidth());
                media.setHeight(imageExtraInfo.getHeight());
            }
            String path = media.getAvailablePath();
            Uri uri = getPhotoUri(path);
            urls.add(uri);
            paths.add(path);
        }
        // Example: [a, EMPTY] plus two picks gives [a, b, c, EMPTY]; both lists grow by the same
        // count, keeping their indices aligned.
        mPaths.remove(mPaths.size() - 1);
        mPaths.addAll(urls);
        mPaths.add(Uri.EMPTY);

        mCommitPath.remove(mCommitPath.size() - 1);
        mCommitPath.addAll(paths);
        mCommitPath.add("");
        mAdapter.refreshData(mPaths, mCommitPath);
    }


    /**
     * Turns a picker path into a URI the adapter can load: content and http paths are parsed as
     * they are, and plain file paths are wrapped.
     */
    private Uri getPhotoUri(String path) {
        Uri uri;
        String authority = mContext.getPackageName() + ".myprovider";
        if (PictureMimeType.isContent(path) || PictureMimeType.isHasHttp(path)) {
            uri = Uri.parse(path);
        } else {
            // "> M" means API 24 and above, where a FileProvider content URI is built; the
            // authority must match a provider declared in the manifest or getUriForFile throws.
            // Lower versions use a plain file URI.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(mContext, authority, new File(path));
            } else {
                uri = Uri.fromFile(new File(path));
            }
        }
        return uri;
    }

    /**
     * Called when the add entry is tapped; the limit is saved because the gallery opens only
     * later, inside the permission callback.
     */
    @Override
    public void addScreenshot(int selectable) {
        mMaxSelectable = selectable;
        showBottomDialog();
    }

    private void showBottomDialog() {
        mChooseImgDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Written by addScreenshot and read in getPhotoYes, after the permission result arrives, so it
     * must be set before the storage request is sent.
     */
    private int mMaxSelectable;
    /**
     * select image  photo
     * 从图库选择图片
     * @param maxSelectable maxSelectable
     */
    private void selectScreenshot(int maxSelectable) {
        // 选图参数配置， 参数设置与裁剪二选一，不可同时配置
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine((CropFileEngine) null)    // 与裁剪二选一设置其中一个即可 不可同时配置这两个，二选一，不然会二次裁剪
                .setCompressEngine(new ImageFileCompressEngine()) // compress
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setCameraInterceptListener(null)
                .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener())
                .setPermissionDescriptionListener(null)  //权限询问
                .setPreviewInterceptListener(null)
                .setPermissionDeniedListener(null)
                .setAddBitmapWatermarkListener(null)    //水印
                .setSelectionMode(2)   // 多选
                .setLanguage(-1)    //语言
                .isDisplayTimeAxis(false) // 是否展示时间轴
                .isOnlyObtainSandboxDir(false)   // 是否只显示沙盒内资源
                .isPageStrategy(false)  //分页
                .isOriginalControl(false)   //是否显示原图选项
                .isDisplayCamera(false)    //是否在首页展示相机
                .isOpenClickSound(false)
                .setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP())
                .isFastSlidingSelect(true)   //是否支持滑动选择
                .isPreviewFullScreenMode(false)   //预览图是否全屏
                .isPreviewZoomEffect(false)
                .isPreviewImage(true)   // 是否可预览图片
                .isMaxSelectEnabledMask(true)   //选择图片到达上限，是否显示蒙层
                .isDirectReturnSingle(false)   //是否直接选择一个就返回
                .setMaxSelectNum(maxSelectable) //最大选择数量
                .isGif(true)    //是否显示gif
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * camera
     */
    private void imageCapture() {
        // 拍照参数设置
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCameraInterceptListener(null)
                .setCropEngine((CropFileEngine) null)    // 与裁剪二选一，若需要不可同时配置
                .setCompressEngine(new ImageFileCompressEngine()) // compress
                .setAddBitmapWatermarkListener(null)    //水印
                .setLanguage(-1)    //语言
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .isOriginalControl(false)   //原图
                .setPermissionDescriptionListener(null)//权限描述
                .forResultActivity(REQUEST_CAMERA);
    }

    /**
     * 检查权限 check storage permission
     */
    private void checkPhotoPermission() {
        // The result comes back through onRequestPermissionsResult, where AndPermission calls
        // getPhotoYes or getPhotoNo according to PERMISSION_REQ_CODE.
        AndPermission.with(this)
                .requestCode(PERMISSION_REQ_CODE)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .send();
    }

    /**
     * 检查权限 check camera permission
     */
    private void checkCameraPermission() {
        // Storage write permission is requested together with the camera, under the camera request
        // code.
        AndPermission.with(this)
                .requestCode(PERMISSION_REQ_CAMERA_CODE)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This forwarding is what makes AndPermission call the annotated methods; without it none
        // of the grant or deny handlers run.
        AndPermission.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    /**
     * On grant the camera opens, and its photo returns through onActivityResult with
     * REQUEST_CAMERA.
     */
    @PermissionYes(PERMISSION_REQ_CAMERA_CODE)
    private void getCameraYes(List<String> grantPermissions) {
        imageCapture();
    }

    @PermissionNo(PERMISSION_REQ_CAMERA_CODE)
    private void getCameraNo(List<String> deniedPermissions) {
        permissitionFailed();
    }

    /**
     * On grant the gallery opens with the limit saved by addScreenshot, and its picks return with
     * REQUEST_CODE_CHOOSE.
     */
    @PermissionYes(PERMISSION_REQ_CODE)
    private void getPhotoYes(List<String> grantPermissions) {
        selectScreenshot(mMaxSelectable);
    }

    @PermissionNo(PERMISSION_REQ_CODE)
    private void getPhotoNo(List<String> deniedPermissions) {
        // 授权失败
        permissitionFailed();
    }
    /**
     * Shared by camera and storage denials. The dialog appears only when getCameraCheck returns
     * true, and saveCamera is recorded before showing it, so later denials depend on what that
     * check reports then.
     */
    private void permissitionFailed(){
        if (!Check48hoursUtil.getInstance().getCameraCheck()){//无需提示时直接取消操作
            return;
        }
        //记录本次提示
        Check48hoursUtil.getInstance().saveCamera();
        // 第一步: 创建出一个 builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this );
        // 第二步: 设置builder 风格: 标题, 内容
        builder.setTitle("友好提醒");
        builder.setMessage(getString(R.string.no_storage_permission));
        // 第三步: 设置点击事件
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 打开系统的设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package scheme URI with this app's name opens its detail page in the system
                // settings, where permissions can be granted by hand.
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });

        // Cancel does nothing; because the dialog is not cancelable, only one of the two buttons
        // closes it.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // 第四步: 显示dialog
        builder.setCancelable(false).show();
    }
    /**
     * Validates the text, then sends it with or without images and shows the progress dialog.
     */
    public void commit(View view) {
        // 提交意见反馈, 获取输入的意见反馈信息
        String content = mEtContent.getText().toString().trim().replaceAll(NEWLINE, "");
        // Example: "  \r\n  " trims to empty and is rejected; text longer than 500 characters
        // after removing line breaks is rejected too; no request is made in either case.
        if (TextUtils.isEmpty(content) || content.length() > MAX_NUMBER) {
            Tools.showToast("内容请控制在1~500字之间");
            return;
        }
        //防双击
        if (Tools.isFastDoubleClick()) {
            return;
        }
        // mPaths always ends with the placeholder, so a size above one means at least one image
        // was added; if every file proves missing, the commit still goes through the Handler with
        // an empty file list.
        if (mPaths.size() > 1) { // 如果路径大于1说明有图片
            commitToServerIncludeImage(content);
        } else { // 有图就用有图的接口提交，无图就用无图的接口提交
            commitToServer(content);
        }
        // The progress dialog is shown after dispatch; on the image path the controller call
        // itself runs later, when the Handler processes the message.
        showDialog("意见反馈,正在提交...");
    }

    /**
     * Success path: closes the progress dialog, shows the message and finishes with RESULT_OK.
     */
    public void showResult(String message) {
        dismissDialog();
        Tools.showToast(message);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Failure path: closes the dialog but keeps the screen open with its text and images so the
     * user can resubmit; an empty message shows no toast.
     */
    public void showErrorResult(String message) {
        dismissDialog();
        if(!Tools.isEmpty(message)){
            Tools.showToast(message);
        }
    }

    /**
     * Skips the "" placeholder and any path whose file does not exist. Example: ["/a.jpg",
     * "/gone.jpg", ""] with gone.jpg missing leaves mFiles holding only a.jpg.
     */
    private void commitToServerIncludeImage(String content) {
        mFiles = new ArrayList<>();
        for (String path : mCommitPath) {
            if (path.equals("")) {
                continue;
            } else {
                Log.e("feedback", "the image path is:" + path);
                File file = new File(path);
                Log.e("feedback", "the size is: " + BitmapUtil.formatFileSize(BitmapUtil.getFileSize(file)));
                if (!file.exists()) {
                    Log.e("feedback", "文件不存在");
                    continue;
                }
                mFiles.add(file);
            }
        }
        // The commit is queued rather than called directly, so it runs after this method and
        // commit have returned.
        Message message = Message.obtain();
        message.what = MESSAGE_COMMIT;
        message.obj = content;
        mHandler.sendMessage(message);

    }

    private String getCacheImgPath(Uri uri) {
        String cachePath = "";
        try {
            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r", null);
            FileInputStream fis = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
            File file = new File(getCacheDir(), getFileName(uri));
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len = 0;
            while (-1 != (len = fis.read(buf))) {
                fos.write(buf, 0, len);
            }
            fis.close();
            cachePath = file.getAbsolutePath();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("cachePath", "the cache path is:" + cachePath);
        return cachePath;
    }

    private String getFileName(Uri uri) {
        String result = "";
        Cursor returnCursor = getContentResolver().query(uri, null, null, null, null);
        if (returnCursor != null) {
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            returnCursor.moveToFirst();
            result = returnCursor.getString(nameIndex);
            returnCursor.close();
        }
        return result;
    }

    /**
     * Without images the controller is called at once with a new empty list instead of mFiles.
     */
    private void commitToServer(String content) {
        mController.commitFeedback(mType, content, new ArrayList<File>());
    }

    private void compressImage(String path) {
        Log.e("feedback", "the image path is:" + path);
        File file = new File(path);
        if (!file.exists()) {
            Log.e("feedback", "文件不存在");
            Tools.showToast("文件不存在");
            return;
        }
        mFiles.add(file);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops a pending MESSAGE_COMMIT so the controller is not asked to submit after the
            // activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (newBitmap != null) {
            newBitmap.recycle();
        }
        // Closes the progress dialog if a commit was still running when the screen went away.
        dismissDialog();
    }

    @Override
    public void chooseImgItemClick(View view) {
        // 选择图片来源: 0 拍照, 1 图库
        int tag = (int) view.getTag();
        // The clicked view's tag must hold an Integer: 0 asks for camera permission, 1 for
        // storage, and any other value does nothing.
        if (tag == 0) {
            checkCameraPermission();
        } else if (tag == 1) {
            checkPhotoPermission();
        }
    }


}
