/*
 * Runtime permission helpers that each ask for one fixed set of Android permissions through
 * RxPermissions and report the outcome through OnDoCallback. Each method subscribes to the request
 * result and calls onDo when the permission is granted. On refusal it shows an AlertDialog whose
 * positive button calls the same method again with the same arguments, and whose negative button
 * calls onUnDo. The four methods differ only in the permissions they ask for and, for location, in
 * the dialog message. The callback may be null, and then no outcome is reported.
 */
package com.lanvazo.tools;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.ref.WeakReference;

public class PermissionsUtils {

    private final static String TAG = "RxPermissionTest";

    /**
     * 申请读取存储权限
     */
    public static void requestReadPermission(Activity activity, OnDoCallback onDoCallback) {
        // The reference is read back at once, so RxPermissions gets the live activity passed in;
        // the dialog and the retry below use the activity parameter directly.
        final WeakReference<Activity> act = new WeakReference<Activity>(activity);
        // The subscriber receives one boolean for the requested permission; true means it is
        // granted, so the else branch hands control back to the caller through onDo.
        RxPermissions.getInstance(act.get()).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (!granted) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("权限提示");
                builder.setMessage("当前应用缺少相应权限，无法正常使用。如若需要，请单击【授权】按钮行权限授权。");
                builder.setPositiveButton("授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retrying re-enters this method, which issues a fresh request and, if it
                        // is refused again, builds a new dialog, so the user can go back and forth
                        // until they grant or press cancel.
                        PermissionsUtils.requestReadPermission(activity, onDoCallback);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The null check lets callers pass no callback without crashing on cancel;
                        // cancel is the only path that reports onUnDo.
                        if(null != onDoCallback){
                            onDoCallback.onUnDo();
                        }
                    }
                });
                builder.show();
            } else {
                if(null != onDoCallback){
                    onDoCallback.onDo();
                }
            }
        });
    }

    /**
     * 申请相机和存储权限
     */
    public static void requestPermissions(Activity activity, OnDoCallback onDoCallback) {
        final WeakReference<Activity> act = new WeakReference<Activity>(activity);
        // With two permissions RxPermissions emits one combined boolean, true only when both
        // camera and external-storage write are granted; for example, camera granted but storage
        // denied yields false and shows the dialog.
        RxPermissions.getInstance(act.get()).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (!granted) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("权限提示");
                builder.setMessage("当前应用缺少相应权限，无法正常使用。如若需要，请单击【授权】按钮行权限授权。");
                builder.setPositiveButton("授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionsUtils.requestPermissions(activity, onDoCallback);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(null != onDoCallback){
                            onDoCallback.onUnDo();
                        }
                    }
                });
                builder.show();
            } else {
                if(null != onDoCallback){
                    onDoCallback.onDo();
                }
            }
        });
    }

    /**
     * 申请存储权限
     */
    public static void requestPermissions2(Activity activity, OnDoCallback onDoCallback) {
        final WeakReference<Activity> act = new WeakReference<Activity>(activity);
        // Only external-storage write access is requested here; the rest of the flow matches the
        // camera-and-storage variant.
        RxPermissions.getInstance(act.get()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (!granted) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("权限提示");
                builder.setMessage("当前应用缺少相应权限，无法正常使用。如若需要，请单击【授权】按钮行权限授权。");
                builder.setPositiveButton("授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionsUtils.requestPermissions2(activity, onDoCallback);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(null != onDoCallback){
                            onDoCallback.onUnDo();
                        }
                    }
                });
                builder.show();
            } else {
                if(null != onDoCallback){
                    onDoCallback.onDo();
                }
            }
        });
    }

    /**
     * 申请定位权限
     */
    public static void setLocationPermission(Activity activity, OnDoCallback onDoCallback) {
        // Here the activity itself is kept instead of the reference, and the dialog and the retry
        // also use this value.
        final Activity act = new WeakReference<Activity>(activity).get();
        RxPermissions.getInstance(act).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (!granted) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setTitle("权限提示");
                // Unlike the other three dialogs, this message names the missing location
                // permission and a watch feature.
                builder.setMessage("当前应用缺少定位权限，智能手表功能暂时无法使用。如若需要，请单击【授权】按钮前往设置中心进行权限授权。");
                builder.setPositiveButton("授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionsUtils.setLocationPermission(act, onDoCallback);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(null != onDoCallback){
                            onDoCallback.onUnDo();
                        }
                    }
                });
                builder.show();
            } else {
                if(null != onDoCallback){
                    onDoCallback.onDo();
                }
            }
        });
    }


    /**
     * onDo runs once the permission is granted, and onUnDo runs only when the user presses cancel
     * in the refusal dialog; neither is called if the dialog is dismissed any other way.
     */
    public interface OnDoCallback {
        void onDo();
        void onUnDo();
    }

}
