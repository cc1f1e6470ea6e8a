// Stand-in for PictureSelector v3 (com.luck.picture.lib); the served build is androidx-based with newer listener
// signatures, so this small replacement stands in for it.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnBitmapWatermarkEventListener;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnPreviewInterceptListener;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * The builder of one selection. Settings that only shape the library's own screen (style, engines, previews,
 * sounds, time axis, language...) are accepted and have no effect on the system picker.
 */
public final class PictureSelectionModel {

    private final WeakReference<Activity> mActivity;
    private final boolean mCamera;
    private final PictureSelectionConfig mConfig = new PictureSelectionConfig();

    PictureSelectionModel(WeakReference<Activity> activity, int chooseMode, boolean camera) {
        mActivity = activity;
        mCamera = camera;
        mConfig.chooseMode = chooseMode;
    }

    public PictureSelectionModel setSelectorUIStyle(PictureSelectorStyle style) {
        return this;
    }

    /**
     * The engine is ignored in this stub, because the system picker draws its own thumbnails; in
     * PictureSelector the image engine loads the pictures shown on the library's own selection
     * screen.
     */
    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel setCropEngine(CropFileEngine engine) {
        return this;
    }

    public PictureSelectionModel setCompressEngine(CompressFileEngine engine) {
        return this;
    }

    public PictureSelectionModel setSandboxFileEngine(UriToFileTransformEngine engine) {
        return this;
    }

    public PictureSelectionModel setCameraInterceptListener(OnCameraInterceptListener listener) {
        return this;
    }

    public PictureSelectionModel setSelectLimitTipsListener(OnSelectLimitTipsListener listener) {
        return this;
    }

    public PictureSelectionModel setPermissionDescriptionListener(OnPermissionDescriptionListener listener) {
        return this;
    }

    public PictureSelectionModel setPreviewInterceptListener(OnPreviewInterceptListener listener) {
        return this;
    }

    public PictureSelectionModel setPermissionDeniedListener(OnPermissionDeniedListener listener) {
        return this;
    }

    public PictureSelectionModel setAddBitmapWatermarkListener(OnBitmapWatermarkEventListener listener) {
        return this;
    }

    public PictureSelectionModel setSelectionMode(int selectionMode) {
        mConfig.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel setLanguage(int language) {
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        mConfig.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel setSkipCropMimeType(String... mimeTypes) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        mConfig.isGif = isGif;
        return this;
    }

    public PictureSelectionModel isDisplayTimeAxis(boolean value) {
        return this;
    }

    public PictureSelectionModel isOnlyObtainSandboxDir(boolean value) {
        return this;
    }

    public PictureSelectionModel isPageStrategy(boolean value) {
        return this;
    }

    public PictureSelectionModel isOriginalControl(boolean value) {
        return this;
    }

    public PictureSelectionModel isDisplayCamera(boolean value) {
        return this;
    }

    public PictureSelectionModel isOpenClickSound(boolean value) {
        return this;
    }

    public PictureSelectionModel isFastSlidingSelect(boolean value) {
        return this;
    }

    public PictureSelectionModel isPreviewFullScreenMode(boolean value) {
        return this;
    }

    public PictureSelectionModel isPreviewZoomEffect(boolean value) {
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean value) {
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean value) {
        return this;
    }

    public PictureSelectionModel isMaxSelectEnabledMask(boolean value) {
        return this;
    }

    public PictureSelectionModel isDirectReturnSingle(boolean value) {
        return this;
    }

    /** Opens the picker (or the camera); the result comes to the activity's onActivityResult. */
    public void forResult(int requestCode) {
        // This stub starts the system's content picker or camera app, while PictureSelector starts
        // its own selection screen; in both, the result reaches onActivityResult with this request
        // code.
        start(requestCode);
    }

    /** Same as forResult: the result comes to the activity's onActivityResult. */
    public void forResultActivity(int requestCode) {
        start(requestCode);
    }

    private void start(int requestCode) {
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        PictureSelector.sConfig = mConfig;
        boolean video = mConfig.chooseMode == SelectMimeType.TYPE_VIDEO;
        Intent intent;
        if (mCamera) {
            intent = cameraIntent(activity, video);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(video ? "video/*" : mConfig.chooseMode == SelectMimeType.TYPE_IMAGE ? "image/*" : "*/*");
            if (mConfig.chooseMode == SelectMimeType.TYPE_ALL) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                    mConfig.selectionMode == SelectModeConfig.MULTIPLE && mConfig.maxSelectNum > 1);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private Intent cameraIntent(Activity activity, boolean video) {
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = PictureSelector.sandboxDir(activity, video ? Environment.DIRECTORY_MOVIES
                : Environment.DIRECTORY_PICTURES);
        File file = new File(dir, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".myprovider", file);
            } catch (IllegalArgumentException e) {
                // no provider for this folder: let the camera app choose where to save
                uri = null;
            }
        } else {
            uri = Uri.fromFile(file);
        }
        PictureSelector.sPendingCameraPath = uri != null ? file.getAbsolutePath() : null;
        PictureSelector.sPendingCameraMime = video ? "video/mp4" : "image/jpeg";
        if (uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }
}
