/*
 * Shows a bottom sheet that offers a gallery pick or a camera shot, then returns the chosen
 * image's absolute path to the caller and closes. The sheet is the activity's only visible UI, and
 * dismissing it for any reason finishes the activity. Each choice starts a second activity for a
 * result. onActivityResult turns that result into a file path, puts the path in an "imagePath"
 * extra, sets the result code to 100 and finishes. A camera shot is written to a fixed file that
 * is reused on every run.
 */
package com.lanvazo.mvpview.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvazo.R;
import com.lanvazo.constants.Constant;
import com.lanvazo.utils.DeviceUtils;

import java.io.File;

public class SelectImageActivity extends AppCompatActivity implements View.OnClickListener{

    View inflate;
    Dialog dialog;
    TextView tv_getImage,tv_takephoto,tv_cancle;
    public static final int GALLERY_REQUEST_CODE = 0;    // 相册选图标记
    public static final int CAMERA_REQUEST_CODE = 1;    // 相机拍照标记
    String mTempPhotoPath;
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selectimg);
        // The same fixed file is used for every camera shot, so a new photo overwrites the
        // previous one at this path.
        mTempPhotoPath=Constant.CACHEPATH_IMAGE+"photo.jpeg";
        dialog=new Dialog(this,R.style.bottomDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_selectimg,null);
        tv_getImage=(TextView) inflate.findViewById(R.id.tv_getImage);
        tv_takephoto=(TextView) inflate.findViewById(R.id.tv_takephoto);
        tv_cancle=(TextView) inflate.findViewById(R.id.tv_cancle);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Tying finish to dismissal means the cancel button, a tap on the sheet's root and the
        // result handler all end the activity through the dialog.
        dialog.setOnDismissListener(dialog -> finish());
        tv_cancle.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
        initViewEvent();
    }

    private void initViewEvent() {
        // A tap on the sheet's root view that is not taken by a child view closes the dialog, and
        // the dismiss listener then ends the activity.
        inflate.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(dialog -> finish());
        tv_getImage.setOnClickListener( this);
        tv_takephoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_getImage:
                pickFromGalleryInternal();
                break;
            case R.id.tv_takephoto:
                takePhotoInternal();
                break;
        }
    }

    /**
     * 用拍照方式获取图片
     */
    private void takePhotoInternal() {
        // The cache directory and an empty target file are created before the camera is launched.
        // A failure here is only printed, and the intent is still sent.
        File mPhotoFile = new File(mTempPhotoPath);
        try {
            File file=new File(Constant.CACHEPATH_IMAGE);
            if (!file.exists()){
                file.mkdirs();
            }
            mPhotoFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // FileProvider builds a content URI for the file under the authority packageName +
        // ".fileProvider". A provider with exactly that authority must be declared, or
        // getUriForFile throws.
        Uri mPhotoPathUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", mPhotoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoPathUri);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * 用相册方式获取图片
     */
    private void pickFromGalleryInternal() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. A cancelled or failed pick is also ignored, which
        // leaves the dialog showing and the activity open.
        if (requestCode == GALLERY_REQUEST_CODE || requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String path = null;
                Intent intent = new Intent();
                switch (requestCode) {
                    case GALLERY_REQUEST_CODE:
                        path = DeviceUtils.uri2File(this, data.getData()).getAbsolutePath();
                        break;
                    case CAMERA_REQUEST_CODE:
                        path = mTempPhotoPath;
                        break;
                }
                intent.putExtra("imagePath",path);
                // Callers read the path from the "imagePath" extra and must check for result code
                // 100, not RESULT_OK.
                setResult(100,intent);
                dialog.dismiss();
                finish();
            }
        }
    }
}
