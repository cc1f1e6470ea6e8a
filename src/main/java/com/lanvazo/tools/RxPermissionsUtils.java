/*
 * Permission helpers with the same request-then-dialog flow as PermissionsUtils, but with English
 * dialog text and a callback that only reports success. When the camera-and-storage or location
 * request is refused, a dialog offers to request again by calling the same method. Its cancel
 * button has no listener, so it only closes the dialog and nothing reports the refusal.
 */
package com.lanvazo.tools;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.ref.WeakReference;

public class RxPermissionsUtils {

    /**
     * 设置相机和存储权限
     */
    public static void setCamerPermission(Activity activity, OnDoCallback onDoCallback) {
        final Activity act = new WeakReference<Activity>(activity).get();

        // One boolean comes back for both permissions; it is true only when camera and
        // external-storage write are both granted.
        RxPermissions.getInstance(act).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (!granted) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setTitle("Permission prompt");
                builder.setMessage("need camer and sdcard permission ");
                // A null listener means cancel only dismisses the dialog, so the callback never
                // learns of the refusal.
                builder.setNegativeButton("cancel", null);
                builder.setPositiveButton("authorization", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RxPermissionsUtils.setCamerPermission(act, onDoCallback);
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
     * 设置定位权限
     */
    public static void setLocationPermission(Activity activity, OnDoCallback onDoCallback) {
        final Activity act = new WeakReference<Activity>(activity).get();
        RxPermissions.getInstance(act).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (!granted) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setTitle("Permission prompt");
                builder.setMessage("need locaiton permission");
                builder.setNegativeButton("cancel", null);
                builder.setPositiveButton("authorization", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RxPermissionsUtils.setLocationPermission(act, onDoCallback);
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
     * This interface is separate from PermissionsUtils.OnDoCallback; implementations need only
     * onDo, which runs after a grant.
     */
    public interface OnDoCallback {
        void onDo();
    }
}
