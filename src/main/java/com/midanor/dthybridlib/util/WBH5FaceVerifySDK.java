/*
 * Intercepts a page's file-chooser request when it accepts the face-verification video type, keeps
 * the page's callback and starts the system video-capture screen; any other request is left to the
 * caller's own file chooser. The host Activity must pass its activity results to
 * receiveH5FaceVerifyResult, which hands the recorded Uri, or null, to whichever callback is
 * pending and then clears it. The single shared instance holds that pending callback between the
 * two calls, so only one face-video request can be waiting at a time.
 */
package com.midanor.dthybridlib.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Support for the H5 face verification pages (WeBank / Tencent Cloud): such a page asks for a
 * selfie video through a file input accepting "video/webank"; the video is recorded with the
 * front camera and handed back to the page.
 */
public final class WBH5FaceVerifySDK {

    /** Accept type of the face verification page's video input. */
    private static final String ACCEPT_TYPE_FACE_VIDEO = "video/webank";
    /** Request code of the video recording. */
    private static final int VIDEO_REQUEST = 0x11;

    private static final WBH5FaceVerifySDK INSTANCE = new WBH5FaceVerifySDK();

    /**
     * Pending callback of the older file-chooser API, which takes a single Uri.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback of the Android 5+ API, which takes an array of Uris.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    private WBH5FaceVerifySDK() {
    }

    public static WBH5FaceVerifySDK getInstance() {
        return INSTANCE;
    }

    /**
     * Settings the verification page needs: scripts, storage and media that play without a tap.
     */
    public void setWebViewSettings(WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // setMediaPlaybackRequiresUserGesture exists from API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    /**
     * Hands a finished recording to the page; false when the result is not one of this class's.
     */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to the host's own results, so false tells it to handle them
        // itself.
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        // A cancelled or empty recording gives null, which still answers the page so its input
        // isn't left waiting.
        Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
        if (mUploadCallbackAboveL != null) {
            // The array API gets null rather than an empty array when there is no video.
            mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            // Cleared after use so a later result can't answer the same input twice.
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        return true;
    }

    /**
     * File input of a page on Android 4.x: records the video when the page asks for the face
     * video. False when the input is an ordinary one.
     */
    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        if (!ACCEPT_TYPE_FACE_VIDEO.equals(acceptType)) {
            return false;
        }
        // Replaces any callback still pending from an earlier request.
        mUploadMessage = uploadMsg;
        recordVideo(activity);
        return true;
    }

    /**
     * File input of a page on Android 5 and later: records the video when the page asks for the
     * face video. False when the input is an ordinary one.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams params) {
        if (params == null || params.getAcceptTypes() == null) {
            return false;
        }
        boolean faceVideo = false;
        // One matching type among several accepted types is enough.
        for (String type : params.getAcceptTypes()) {
            if (ACCEPT_TYPE_FACE_VIDEO.equals(type)) {
                faceVideo = true;
                break;
            }
        }
        if (!faceVideo) {
            return false;
        }
        mUploadCallbackAboveL = filePathCallback;
        recordVideo(activity);
        return true;
    }

    private void recordVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // front camera
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        try {
            activity.startActivityForResult(intent, VIDEO_REQUEST);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Without a camera app the pending callback is answered as cancelled (null) rather
            // than left open.
            receiveH5FaceVerifyResult(VIDEO_REQUEST, Activity.RESULT_CANCELED, null);
        }
    }
}
