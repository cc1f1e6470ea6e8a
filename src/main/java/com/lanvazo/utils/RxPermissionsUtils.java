/*
 * Runs runtime permission requests through RxPermissions and reports to an OnDoCallback: onDo when
 * the request emits true, otherwise a dialog offers to ask again, open settings or give up. The
 * camera flow retries itself from its dialog. The location flow starts in setLocationPermission
 * and moves to setLocationPermission2 from its dialog. That step may open the app's settings page
 * and call checkPermission, whose dialog leads back to setLocationPermission2 or to settings. The
 * flow can cycle until the permission is granted, the user cancels, or Check48hoursUtil stops it.
 */
package com.lanvazo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.midanor.dtbase.utils.Check48hoursUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class RxPermissionsUtils {

    /**
     * Asks for CAMERA and WRITE_EXTERNAL_STORAGE in one request; the emitted value is true only
     * when both are granted, so a single denial shows the dialog.
     */
    public static void setCamerPermission(final Activity activity, final OnDoCallback onDoCallback) {
        final Activity act = new WeakReference<>(activity).get();
        RxPermissions.getInstance(act).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        //permission denied
                        if (!aBoolean) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(act);
                            builder.setTitle("Permission prompt");
                            builder.setMessage("need camer and sdcard permission ");
                            // The negative button labeled "cancel" calls onUnDo, and the positive
                            // one labeled "authorization" asks again.
                            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (null != onDoCallback) {
                                        onDoCallback.onUnDo();
                                    }
                                }
                            });
                            builder.setPositiveButton("authorization", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Calls this method again, which makes a new request and, on
                                    // another denial, shows another dialog, until the permissions
                                    // are granted or the user cancels.
                                    setCamerPermission(act, onDoCallback);
                                }
                            });
                            builder.show();
                        } else {
                            // onDoCallback may be null, in which case a grant does nothing
                            // further.
                            if (null != onDoCallback) {
                                onDoCallback.onDo();
                            }
                        }
                    }
                });
    }

    /**
     * First step of the location flow; on denial its dialog's positive button hands off to
     * setLocationPermission2 instead of repeating this method.
     */
    public static void setLocationPermission(final Activity activity, final OnDoCallback onDoCallback) {
        final Activity act = new WeakReference<>(activity).get();
        RxPermissions.getInstance(act).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        //permission denied
                        if (!aBoolean) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(act);
                            builder.setTitle("权限提示");
                            builder.setMessage("当前应用缺少定位权限，电子二维码功能暂时无法使用。如若需要，请单击【授权】按钮前往设置中心进行权限授权。");
                            builder.setPositiveButton("授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Moves to the second step, which consults Check48hoursUtil
                                    // before it shows anything.
                                    setLocationPermission2(act, onDoCallback);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onDoCallback.onUnDo();
                                }
                            });
                            builder.show();
                        } else {
                            if (null != onDoCallback) {
                                onDoCallback.onDo();
                            }
                        }
                    }
                });
    }


    /**
     * Second step of the location flow: requests the location permission again and, on denial,
     * shows a dialog only if Check48hoursUtil allows it.
     */
    public static void setLocationPermission2(final Activity activity, final OnDoCallback onDoCallback) {
        final Activity act = new WeakReference<>(activity).get();
        RxPermissions.getInstance(act).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        //permission denied
                        if (!aBoolean) {
                            // When getLocationCheck returns false the flow ends here with onUnDo
                            // and no dialog; when it returns true, saveLocation is called before
                            // the dialog is shown.
                            boolean locationCheck = Check48hoursUtil.getInstance().getLocationCheck();
                            if(!locationCheck){
                                if(null!=onDoCallback){
                                    onDoCallback.onUnDo();
                                }
                                return ;
                            }
                            Check48hoursUtil.getInstance().saveLocation();
                            AlertDialog.Builder builder = new AlertDialog.Builder(act);
                            builder.setTitle("权限提示");
                            builder.setMessage("当前应用缺少定位权限，电子二维码功能暂时无法使用。如若需要，请单击【授权】按钮前往设置中心进行权限授权。");
                            builder.setPositiveButton("授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the system app-details screen for this package, where
                                    // the user can grant the permission by hand.
                                    Intent mIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    mIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                    activity.startActivity(mIntent);
                                    // checkPermission runs straight after startActivity, so its
                                    // request is made as the settings screen opens, not when the
                                    // user comes back from it.
                                    checkPermission(act, onDoCallback);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onDoCallback.onUnDo();
                                }
                            });
                            builder.show();
                        } else {
                            if (null != onDoCallback) {
                                onDoCallback.onDo();
                            }
                        }
                    }
                });
    }

    /**
     * Requests the location permission again. On denial it passes through the same
     * Check48hoursUtil gate as setLocationPermission2. Its dialog's positive button returns to
     * setLocationPermission2, and its negative button opens settings and calls this method again.
     */
    public static void checkPermission(final Activity activity, final OnDoCallback onDoCallback) {
        final Activity act = new WeakReference<>(activity).get();
        RxPermissions.getInstance(act).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        //permission denied
                        if (!aBoolean) {
                            boolean locationCheck = Check48hoursUtil.getInstance().getLocationCheck();
                            if(!locationCheck){
                                if(null!=onDoCallback){
                                    onDoCallback.onUnDo();
                                }
                                return ;
                            }
                            Check48hoursUtil.getInstance().saveLocation();
                            AlertDialog.Builder builder = new AlertDialog.Builder(act);
                            builder.setTitle("权限提示");
                            builder.setMessage("当前应用是否已经授予定位权限，点击【确定】按钮使用电子二维码，点击【授权】进行设置");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Goes back to the second step, which requests again and calls
                                    // onDo if the permission has been granted by now.
                                    setLocationPermission2(act, onDoCallback);
                                }
                            });
                            builder.setNegativeButton("授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent mIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    mIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                    activity.startActivity(mIntent);
                                    // Follows the same settings path as setLocationPermission2,
                                    // then requests once more.
                                    checkPermission(act, onDoCallback);
                                }
                            });
                            builder.show();
                        } else {
                            if (null != onDoCallback) {
                                onDoCallback.onDo();
                            }
                        }
                    }
                });
    }


    /**
     * Receives the result of the permission flows: onDo runs once a request emits true, and onUnDo
     * runs when the user cancels or the Check48hoursUtil gate ends the location flow.
     */
    public interface OnDoCallback {

        void onDo();

        void onUnDo();

    }
}
