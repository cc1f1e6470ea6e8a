/*
 * Lets the user crop an image file to a square, rotate it, and return the saved result to the
 * caller. newIntent starts this screen for a result with a file path extra. initView turns that
 * path into a Uri, loads it into the crop view and keeps the same Uri in mSourceUri for the later
 * crop. Tapping the left frame or the done button checks the write-storage permission before
 * cropImage runs. cropImage crops the image, writes the bitmap to a fixed file on external storage
 * and returns its path under the same "path" key with RESULT_OK.
 */
package com.midanor.user.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.dialog.LoadingDialog;
import com.midanor.dtbase.utils.Tools;
import com.midanor.user.R;
import com.midanor.user.util.PhotoBitmapUtils;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.functions.Action1;

public class CropActivity extends BaseActivity implements View.OnClickListener {

    private CropImageView mCropView;
    /**
     * Extra key for both the input path in newIntent and the saved path in the result intent, so
     * the caller reads the result with the same key it used to start this screen.
     */
    private static final String PATH = "path";
    /**
     * Set in initView and read again by cropImage, so the crop uses the same source that was
     * loaded.
     */
    private Uri mSourceUri = null;
    private TextView mTvTitle;

    @Override
    protected int initLayout() {
        return R.layout.user_activity_crop;
    }

    @Override
    protected void findView() {
        mTvTitle = findViewById(R.id.tv_title);
        mCropView = findViewById(R.id.cropImageView);

    }

    /**
     * Code comes back to the caller's onActivityResult. path must be non-null, because initView
     * passes it straight to new File, which throws NullPointerException on null.
     */
    public static void newIntent(Activity activity, String path,int Code) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra(PATH, path);
        activity.startActivityForResult(intent,Code);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("图片剪裁");
        mCropView.setCropMode(CropImageView.CropMode.SQUARE);
        String path = getIntent().getStringExtra(PATH);
        mSourceUri = Uri.fromFile(new File(path));
        // From Android N on, file:// URIs must go through the FileProvider
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            // The authority is the app's package name plus ".myprovider" and must match a declared
            // FileProvider. getUriForFile throws IllegalArgumentException if the file lies outside
            // that provider's configured paths.
            mSourceUri =FileProvider.getUriForFile(this,
                    BaseApplication.sContext
                            .getApplicationInfo()
                            .packageName + ".myprovider",
                    new File(path));
        }
        // Loading is asynchronous; on failure only a toast is shown and the screen stays open.
        mCropView.load(mSourceUri)
                .execute(new LoadCallback() {
                    @Override public void onSuccess() {
                    }

                    @Override public void onError(Throwable e) {

                        Tools.showToast("加载图片失败");
                    }
                });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.fl_left).setOnClickListener(this);
        findViewById(R.id.buttonDone).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
    }

    /**
     * If the permission is already granted, the crop starts at once. Otherwise the answer arrives
     * through the Action1 subscription, and a denial shows a toast and leaves the screen open.
     */
    private void requestPermission() {

        if (RxPermissions.getInstance(this).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            cropImage();
        } else {
            RxPermissions.getInstance(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override public void call(Boolean granted) {
                            if (granted) {
                                cropImage();
                            } else {
                                Tools.showToast("暂无权限");
                            }
                        }
                    });}
    }
    public void cropImage() {
        // Not cancelable, so the dialog stays up during the asynchronous crop; both CropCallback
        // branches dismiss it.
        final Dialog dialog = new LoadingDialog(this, "正在剪裁...");
        dialog.setCancelable(false);
        dialog.show();
        mCropView.crop(mSourceUri)
                .execute(new CropCallback() {
                    @Override
                    public void onSuccess(Bitmap cropped) {
                        // Each crop writes to the same file name in the external storage root,
                        // replacing any earlier result.
                        String destPath = new File(Environment.getExternalStorageDirectory(), "avatar2.jpg").getAbsolutePath();
                        String path = PhotoBitmapUtils.savePhotoToSD(cropped,CropActivity.this,destPath);
                        dialog.dismiss();
                        // An empty path from savePhotoToSD sets no result and leaves the activity
                        // open.
                        if (!TextUtils.isEmpty(path)) {
                            Intent intent = new Intent();
                            intent.putExtra(PATH, path);
                            setResult(Activity.RESULT_OK, intent);
                            CropActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        Tools.showToast("剪裁图片失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both fl_left and buttonDone go through the permission check.
        if (id == R.id.fl_left || id == R.id.buttonDone) {
            requestPermission();
        } else if (id == R.id.buttonRotateLeft) {
            // ROTATE_M90D turns the image 90 degrees counterclockwise and ROTATE_90D turns it 90
            // degrees clockwise.
            mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
        } else if (id == R.id.buttonRotateRight) {
            mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
        }
    }
}
