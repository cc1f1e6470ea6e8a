/*
 * Shows the signed-in user's profile (avatar, name, ID number, phone, verification level, default
 * address and employment state) and turns each row into a way to edit it. onResume asks
 * UserInfoController for fresh data, and the public setters then fill the views, so edits made on
 * other screens show up when the user returns. To change the avatar, the row opens ChooseImgAlert,
 * which calls back chooseImgItemClick. That requests permissions through AndPermission, whose
 * annotated callbacks then launch the picture selector's camera or gallery. A picked or cropped
 * file reaches mHandler as a MESSAGE_COMMIT message, and the handler passes it to
 * SetAvatarController for upload.
 */
package com.midanor.user.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.utils.FileUtils;
import com.midanor.dtbase.utils.GlideEngine;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.ThreadPoolUtils;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.DefaultAddressInfo;
import com.midanor.dtdataengine.bean.EntranceInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.user.R;
import com.midanor.user.controller.SetAvatarController;
import com.midanor.user.controller.UserInfoController;
import com.midanor.user.dialog.ChooseImgAlert;
import com.midanor.user.util.PhotoBitmapUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the click listener for every row and the item callback for ChooseImgAlert, so
 * all user actions come through onClick and chooseImgItemClick.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, ChooseImgAlert.OnChooseImgItemClick {
    private static final String TAG = "UserInfoActivity";
    private TextView mTvTitle, mTvPhone, mTvId, mTvUserName, mTvAuthStatus, mTvEmployment;
    private LinearLayout mLlAuth, mLlChangePwd, mLlAvatar,ll_phone,ll_address,ll_family,llEmployment;
    private ImageView mIvBack, mIvAvatar;
    private RequestManager mRequestManager;
    private UserInfoController mUserInfoController;
    private SetAvatarController mSetAvatarController;
    private Bitmap mNewBitmap;
    /**
     * Absolute path of the crop output file. Both cropImage overloads set it before launching the
     * crop screen, and the REQUEST_CODE_CROP result reads it back to know which file to compress.
     */
    public String CROP_PATH;
    private String mCropImg;
    private String mUploadImg;
    private File mFile;
    /**
     * Shared by analyticalSelectResults and compressImage; each obtains a fresh Message before
     * filling and sending it, so the field only holds the last one sent.
     */
    private Message message;
    /**
     * Filled by setUserInfo and handed to VerifyOldPhoneActivity when the phone row is tapped.
     */
    private String mPhoneNumber, mOriginalPhone;
    private static final int PHOTO_PERMISSION_CODE = 101;
    private static final int CAMERA_PERMISSION_CODE = 100;
    private static final int CAMERA_REQUEST = 666;
    private Uri imageUri;
    private File tempFile;
    private static final int REQUEST_CODE_CHOOSE = 110;
    public static final int REQUEST_CODE_CROP = 120;

    private TextView tvDefaultAddress;
    private String entranceCompany;//入职公司
    private int entranceStatus; //入职状态  0 待就业，其他为在职
    /**
     * Decides whether the employment screen opens in "add" or "update" mode; set only by
     * setEntranceInfo.
     */
    private boolean hasEntranceInfo=false;
    private static final int MESSAGE_COMMIT = 6;
    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, the main
     * thread, so a file posted from compressImage's worker thread is uploaded from the main
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_COMMIT:
                    // The message's file is kept in mFile before the null check, so a null object
                    // just skips the upload.
                    mFile = (File) msg.obj;
                    if (mFile != null) {
                        Log.i(TAG, "提交到服务器");
                        mSetAvatarController.uploadImg(mFile);
                    }
                    break;
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.user_activity_user_info;
    }

    @Override
    protected void findView() {
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_left);
        mLlAvatar = findViewById(R.id.ll_avatar);
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvUserName = findViewById(R.id.tv_userName);
        mTvId = findViewById(R.id.tv_id);
        mTvPhone = findViewById(R.id.tv_phone);
        mLlAuth = findViewById(R.id.ll_auth);
        mTvAuthStatus = findViewById(R.id.tv_auth_status);
        mLlChangePwd = findViewById(R.id.ll_changePwd);
        ll_phone = findViewById(R.id.ll_phone);
        ll_address = findViewById(R.id.ll_address);
        ll_family = findViewById(R.id.ll_family);
        tvDefaultAddress = findViewById(R.id.tv_defaultAddress);
        llEmployment = findViewById(R.id.ll_employment);
        mTvEmployment = findViewById(R.id.tv_employment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, which is what refreshes the views after editing on
        // other screens; it relies on initView having already created the controllers.
        mUserInfoController.fetchUseInfo();
        mUserInfoController.fetchDefaultAddress();
        mUserInfoController.getEntranceInfo();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("个人信息");
        initSelectorStyle();
        // Glide requests made through this manager follow the activity's lifecycle.
        mRequestManager = Glide.with(this);
        mUserInfoController = new UserInfoController(this);
        mSetAvatarController = new SetAvatarController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mLlAuth.setOnClickListener(this);
        mLlAvatar.setOnClickListener(this);
        mLlChangePwd.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_family.setOnClickListener(this);
        llEmployment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.ll_auth) {
            //身份认证
            turnToNextActivity(AuthWayActivity.class);
        } else if (id == R.id.ll_avatar) {
            //上传头像相关操作
            ChooseImgAlert mChooseImgAlert = new ChooseImgAlert();
            // ChooseImgAlert reports the chosen item through chooseImgItemClick on this activity.
            mChooseImgAlert.show(getSupportFragmentManager(), "");
            mChooseImgAlert.setOnChooseImgItemClick(this);
        } else if (id == R.id.ll_changePwd) {
            //修改密码
            turnToNextActivity(ChangePwdActivity.class);
        } else if (id == R.id.ll_phone) {
            //修改手机号
            if (!TextUtils.isEmpty(mTvPhone.getText().toString())) {
                VerifyOldPhoneActivity.newIntent(this,mPhoneNumber,mOriginalPhone);
            }
        } else if (id == R.id.ll_address) {
            //修改地址
            ARouter.getInstance().build("/address/ReceivingAddressActivity").navigation();
        } else if (id == R.id.ll_family) {
            // Opens the family-member web page with the stored token appended as a query
            // parameter.
            OpenUrlUtil.openUrl(this, getFamilyUrl());
        } else if (id == R.id.ll_employment) {
            //入职信息
            Bundle bundle = new Bundle();
            // With no employment record, only classname "add" is sent; otherwise the screen gets
            // the known company and status plus classname "update".
            if(!hasEntranceInfo){
                bundle.putString("classname", "add");
            }else {
                bundle.putString("company", entranceCompany);
                bundle.putInt("status", entranceStatus);
                bundle.putString("classname", "update");
            }
            turnToNextActivity(EmploymentActivity.class,bundle);
        }
    }

    private String getFamilyUrl() {
        String url = "https://family.example:10029/myFamilyMember/index.html?token=" + SharedPreferencesUtil.getToken();
        String test_url = "http://203.0.113.10:10047/myFamilyMember/index.html?token=" + SharedPreferencesUtil.getToken();
        // The build type string "dev" selects the test host; any other value, including other
        // debug types, selects the production host. Both URLs end with the same token.
        if (BaseApplication.sInstance.getBuildType().equals("dev")) {
            return test_url;
        } else {
            return url;
        }
    }

    public void setUserInfo(PersonalSettingInfo info) {
        // Assumes info.getData() is non-null; every field below is read from it.
        mRequestManager.load(info.getData().getHeadpicture())
                .circleCrop()
                .placeholder(R.drawable.user_img_avatar)
                .into(mIvAvatar);
        mOriginalPhone = info.getData().getOriginalPhone();
        mPhoneNumber = info.getData().getMobilephone();
        mTvPhone.setText(info.getData().getMobilephone());
        // An empty username or ID number shows the unverified label in place of the value.
        if (!Tools.isEmpty(info.getData().getUsername())) {
            mTvUserName.setText(info.getData().getUsername());
        } else {
            mTvUserName.setText("未认证");
        }
        if (!Tools.isEmpty(info.getData().getIdnum())) {
            mTvId.setText(info.getData().getIdnum());
        } else {
            mTvId.setText("未认证");
        }

        setAuthStatus(info.getData().getAuthlevel());
    }

    public void updateAvatar(String headpicture) {
        mRequestManager.load(headpicture)
                .circleCrop()
                .placeholder(R.drawable.user_img_avatar)
                .into(mIvAvatar);
    }


    private void setAuthStatus(String authlevel) {
        // A switch on a null String throws NullPointerException, so null is mapped to "" first.
        // "1" and any unknown level show unverified, "2" shows real-name verification, "3" shows
        // real-person verification.
        switch (authlevel == null ? "" : authlevel) {
            case "1":
                mTvAuthStatus.setText("未认证");
                break;
            case "2":
                mTvAuthStatus.setText("实名认证");
                break;
            case "3":
                mTvAuthStatus.setText("实人认证");
                break;
            default:
                mTvAuthStatus.setText("未认证");
                break;
        }
    }

    public void setDefaultAddress(DefaultAddressInfo data) {
        // Null at any level, or null details, shows the placeholder. Otherwise the four parts are
        // joined with no separator, for example province "A", city "B", district "C", details "D"
        // gives "ABCD".
        if (data == null || data.getData() == null || data.getData().getDetails() == null)
            tvDefaultAddress.setText("未设置默认地址");
        else
            tvDefaultAddress.setText(data.getData().getProvince() + data.getData().getCity() + data.getData().getDistrict() + data.getData().getDetails());
    }

    public void setEntranceInfo(EntranceInfo entranceInfo) {
        if(entranceInfo==null||entranceInfo.getData()==null){
            hasEntranceInfo=false;
            mTvEmployment.setText("去设置");
        }else {
            // Any non-null record counts as existing, whatever its status.
            hasEntranceInfo=true;
            entranceStatus=entranceInfo.getData().getEntranceStatus();
            // Status 0 shows the waiting label and leaves entranceCompany as it was. Any other
            // value shows the employed label and stores the company that the "update" bundle later
            // sends.
            if(entranceStatus==0){
                mTvEmployment.setText("待就业");
            }else {
                mTvEmployment.setText("在职中");
                entranceCompany=entranceInfo.getData().getEntranceCompany();
            }
        }
    }

    private void checkCameraPermission() {
        // Requests camera and storage-write permission together; the outcome reaches getCameraYes
        // or getCameraNo through onRequestPermissionsResult.
        AndPermission.with(this)
                .requestCode(CAMERA_PERMISSION_CODE)
                .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .send();
    }

    private void checkPhotoPermission() {
        // Requests storage read and write for the gallery; the outcome reaches getPhotoYes or
        // getPhotoNo.
        AndPermission.with(this)
                .requestCode(PHOTO_PERMISSION_CODE)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to AndPermission, which calls the annotated method whose code
        // matches requestCode; without this, neither callback would run.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(CAMERA_PERMISSION_CODE)
    private void getCameraYes(List<String> grantedPermissions) {
        capture();
    }

    @PermissionNo(CAMERA_PERMISSION_CODE)
    private void getCameraNo(List<String> deniedPermissions) {
        // The dialog cannot be dismissed by tapping outside. The positive button opens this app's
        // system settings page so the user can grant the permissions; the negative button only
        // closes it.
        new AlertDialog.Builder(this)
                .setTitle("友好提醒")
                .setMessage("在【设置】-【应用】-【智慧吴江】-【权限】中开启存储空间权限和相机权限，以正常使用照相功能。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .show();
    }

    @PermissionYes(PHOTO_PERMISSION_CODE)
    private void getPhotoYes(List<String> grantedPermissions) {
        selectScreenshot();
    }

    @PermissionNo(PHOTO_PERMISSION_CODE)
    private void getPhotoNo(List<String> deniedPermissions) {
        // Same guidance dialog as for the camera, shown when gallery storage permissions are
        // refused.
        new AlertDialog.Builder(this)
                .setTitle("友好提醒")
                .setMessage("在【设置】-【应用】-【智慧吴江】-【权限】中开启存储空间权限和相机权限，以正常使用照相功能。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void chooseImgItemClick(View view) {
        // The dialog items carry Integer tags: 0 starts the camera flow and 1 the gallery flow;
        // any other tag does nothing.
        switch ((Integer) view.getTag()) {
            case 0:
                //拍摄
                checkCameraPermission();
                break;
            case 1:
                //相册选择
                checkPhotoPermission();
                break;
        }
    }

    private void capture() {
        // Captures an image with the picture selector, passing it through the crop, compress and
        // sandbox engines. The result comes back to onActivityResult under request code 909.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCameraInterceptListener(null)
                .setCropEngine(new ImageFileCropEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .setAddBitmapWatermarkListener(null)
                .setLanguage(-1)
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .isOriginalControl(false)
                .setPermissionDescriptionListener(null)
                .forResultActivity(909);
    }

    private void imageCapture() {
        // Uses the system camera, which writes the photo to imageUri, and crops that Uri when
        // CAMERA_REQUEST returns. Nothing happens beyond a toast when external storage is not
        // mounted.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //检查是否有存储卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Above Android Q without legacy storage, files cannot be written directly under the
            // external root, so an "avatar.jpg" entry is inserted into MediaStore and its content
            // Uri is used as the output.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                ContentValues contentValues = new ContentValues(2);
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "avatar.jpg");
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                tempFile = new File(Environment.getExternalStorageDirectory(), "avatar.jpg");//调用getExternalStorageDirectory()来获取外部存储的目录
                imageUri = Uri.fromFile(tempFile);//从File对象生成Uri对象
                if (Build.VERSION.SDK_INT >= 24) imageUri = FileProvider
                        .getUriForFile(UserInfoActivity.this,
                                BaseApplication.sContext.getApplicationInfo().packageName + ".myprovider", tempFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, CAMERA_REQUEST);
        } else {
            Tools.showToast("SD卡不可用");

        }
    }

    /**
     * 选择相册(每次只能选择一个)
     */
    private void selectScreenshot() {
        // Opens the gallery in single-selection mode, allowing at most one image. GIF and WEBP
        // images skip the crop step, and the result returns under request code 188.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine(new ImageFileCropEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setCameraInterceptListener(null)
                .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener())
                .setPermissionDescriptionListener(null)
                .setPreviewInterceptListener(null)
                .setPermissionDeniedListener(null)
                .setAddBitmapWatermarkListener(null)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setLanguage(-1)
                .isDisplayTimeAxis(false)
                .isOnlyObtainSandboxDir(false)
                .isPageStrategy(false)
                .isOriginalControl(false)
                .isDisplayCamera(false)
                .isOpenClickSound(false)
                .setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP())
                .isFastSlidingSelect(true)
                .isPreviewFullScreenMode(false)
                .isPreviewZoomEffect(false)
                .isPreviewImage(true)
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(false)
                .setMaxSelectNum(1)
                .isGif(true)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first returned Uri is cropped; any further selections are ignored.
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Uri originalUri = mSelected.get(0);
                    cropImage(originalUri);
                }
                break;
            case REQUEST_CODE_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // The crop screen wrote its output to CROP_PATH, so that same file is shrunk
                    // and uploaded.
                    compressImage(CROP_PATH);
                }
                break;
            case CAMERA_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    Log.e("photo","the capture photo path is:"+imageUri);
                    cropImage(imageUri);
                }
                break;
            case 909:
            case 188:
                // 图片选择结果回调
                ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                analyticalSelectResults(selectList);
                break;
            default:
                break;
        }
    }

    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            // When the selector returned no dimensions, they are read from the image file itself,
            // but only for image MIME types.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(this, media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                }
            }
            // Uses the selector's available path, which reflects the crop and compress engines'
            // output when they produced one; an empty path skips the item.
            if (!TextUtils.isEmpty(media.getAvailablePath())){
                File avatar_file = new File(media.getAvailablePath());
                if (!avatar_file.exists()) {
                    Log.i(TAG, "路径不存在");
                    // Returning here ends the whole loop, so no later item in the list is posted
                    // after one missing file.
                    return;
                }
                // Posting the file to mHandler, rather than uploading directly, puts the upload in
                // the same MESSAGE_COMMIT path used by compressImage.
                message = Message.obtain();
                message.obj = avatar_file;
                message.what = MESSAGE_COMMIT;
                mHandler.sendMessage(message);
            }
        }
    }


    /**
     * uri裁剪图片
     *
     * @param uri
     */
    private void cropImage(Uri uri) {
        // The system crop intent asks for a square 1:1 crop scaled to 200×200. With return-data
        // set to false, the image is written to the output Uri instead of being returned as a
        // bitmap in the result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        // From Android N, the crop app needs temporary read and write grants for the Uris it is
        // given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        // The output name is the current time in milliseconds under the image cache directory, so
        // each crop writes a new file instead of overwriting the previous one.
        StringBuffer sb = new StringBuffer()
                .append("file:///")
                .append(FileUtils.getImageCacheDir(this))
                .append(File.separator)
                .append(System.currentTimeMillis())
                .append(".jpg");
        Uri outUri = Uri.parse(sb.toString());
        // CROP_PATH is derived from the same Uri given as "output", so the REQUEST_CODE_CROP
        // result reads the file the crop app wrote.
        CROP_PATH = new File(outUri.getPath()).getAbsolutePath();
        intent.putExtra("output", outUri);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    /**
     * path裁剪图片
     *
     * @param path
     */
    private void cropImage(String path) {
        //裁剪后的输出文件
        tempFile = new File(Environment.getExternalStorageDirectory(), Math.random() + "avatar.jpg");
        CROP_PATH=tempFile.getAbsolutePath();
        Uri imageUri = Uri.fromFile(tempFile);

        Uri sourceUri = Uri.fromFile(new File(path));
        // Only the source is wrapped by FileProvider on API 24+; the output stays a plain file Uri
        // built from tempFile.
        if (Build.VERSION.SDK_INT >= 24) {
            sourceUri = FileProvider.getUriForFile(UserInfoActivity.this,
                    BaseApplication.sContext.getApplicationInfo().packageName + ".myprovider", new File(path));
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        //X方向上的比例
        intent.putExtra("aspectX", 1);
        //Y方向上的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        //输出路径，不需要拷贝
        intent.putExtra("output", imageUri);
        //Android 7.0需要临时添加读取Uri的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    private void compressImage(String path) {
        Log.e("photo","the crop path is:"+path);
        // Decoding and re-encoding run on the thread pool to keep that work off the main thread;
        // the upload is handed back through mHandler.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                File avatar_file = new File(path);
                if (!avatar_file.exists()) {
                    Tools.showToast("文件不存在");
                    return;
                }
                // The file is decoded into a smaller bitmap first. If decoding yields null,
                // nothing is rewritten or uploaded.
                mNewBitmap = PhotoBitmapUtils.getSmallBitmap(path);
                if (mNewBitmap != null) {
                    FileOutputStream outputStream = null;
                    try {
                        // Opening the stream truncates the same file. This is safe only because
                        // the bitmap is already in memory and is then re-encoded over the
                        // original.
                        outputStream = new FileOutputStream(avatar_file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (outputStream != null) {
                        //Bitmap压缩到流
                        mNewBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                        try {
                            outputStream.flush();
                            // The upload message is sent only after flush succeeds. An IOException
                            // skips the upload, and the stream is still closed in finally.
                            message = Message.obtain();
                            message.obj = avatar_file;
                            message.what = MESSAGE_COMMIT;
                            mHandler.sendMessage(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending MESSAGE_COMMIT so that no upload starts after the activity is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Static nested class, so it holds no reference to the activity. For limitType 13 it shows its
     * own toast and returns true; any other type returns false and leaves the tip to the selector.
     */
    private static class MeOnSelectLimitTipsListener implements OnSelectLimitTipsListener {
        @Override
        public boolean onSelectLimitTips(Context context, PictureSelectionConfig config, int limitType) {
            if (limitType == 13) {
                ToastUtils.showToast(context, "暂不支持的选择类型");
                return true;
            }
            return false;
        }
    }

}
