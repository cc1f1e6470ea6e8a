/*
 * Lets a bridged web page record or pick a video. recordVideo stores the callback with the hosting
 * HybridActivity under "chooseVideo", requests camera and storage permission, and opens an action
 * sheet with a shoot entry and an album entry. A tapped entry checks the permissions again and
 * hands off to the activity's shoot or chooseVideo, always passing true.
 */
package com.midanor.dthybridlib.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.utils.ToastUtil;

public class Video {
    private Context mContext;
    private BridgeWebView mBridgeWebView;

    /**
     * The context must be a HybridActivity, because both permission requests and the video actions
     * cast it.
     */
    public Video(BridgeWebView bridgeWebView, Context context) {
        this.mContext = context;
        this.mBridgeWebView = bridgeWebView;
    }

    /**
     * The request is asynchronous and the sheet opens without waiting for it; request code 0.
     */
    private void checkPermission() {
        ActivityCompat.requestPermissions((Activity) mContext,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                0);
    }

    /**
     * 拍摄视频接口
     *
     * @param s json参数，目前无任何参数配置
     * @param callBackFunction 回调方法
     */
    public void recordVideo(String s, CallBackFunction callBackFunction) {
        ((HybridActivity) mContext).putCallback("chooseVideo", callBackFunction);
        // Permissions are requested before the sheet appears, and each entry re-checks them when
        // tapped.
        checkPermission();
        try {

            // Position 0 shoots and needs camera and storage permission; position 1 opens the
            // album and needs storage only. A denied permission shows a toast and sends nothing to
            // the callback, and position -1 is ignored.
            new AlertView("选择视频", null, "取消", null, new String[]{"拍摄", "相册"}, mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == -1) {
                        return;
                    }
                    switch (position) {
                        case 0:
                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                                    == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                ((HybridActivity) mContext).shoot(true);
                            } else {
                                ToastUtil.showToast(mContext, "需要授权相关权限才能进行拍摄");
                            }
                            break;
                        case 1:
                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ToastUtil.showToast(mContext, "需要授权相关权限才能使用");
                            } else {
                                ((HybridActivity) mContext).chooseVideo(true);
                            }
                            break;
                    }
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
            // Only a failure to build or show the sheet is reported here, as FailResult.
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

}
