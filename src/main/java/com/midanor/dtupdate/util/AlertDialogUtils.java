/*
 * Static helpers that build and immediately show an AlertDialog from either string resources or
 * plain strings. Most variants have a cancel and a confirm button, and the first two cannot be
 * dismissed by tapping outside or pressing back. One variant has a single settings button.
 */
package com.midanor.dtupdate.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class AlertDialogUtils {

    /**
     * Resource-id variant; setCancelable(false) means the dialog closes only through one of its
     * two buttons.
     */
    public static void showAlertDialog(Context context, int titleRes, int msgRes, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(msgRes)
                .setNegativeButton("取消", cancelListener)
                .setPositiveButton("确定", confirmListener)
                .setCancelable(false)
                .create()
                .show();
    }

    public static void showAlertDialog(Context context, String title, String msg, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton("取消", cancelListener)
                .setPositiveButton("确定", confirmListener)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Single-button variant whose one button is labelled as a go-to-settings action; it stays
     * cancelable, so the user can dismiss it without the listener running.
     */
    public static void showAlertDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("去设置", listener)
                .create()
                .show();
    }

    /**
     * Untitled variant with cancel and confirm buttons; unlike the first two it stays cancelable.
     */
    public static void showAlertDialog(Context context, String msg, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton("取消", cancelListener)
                .setPositiveButton("确定", confirmListener)
                .create()
                .show();
    }
}
