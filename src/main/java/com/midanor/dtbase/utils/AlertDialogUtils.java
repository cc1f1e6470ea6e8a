/*
 * Builds and immediately shows AlertDialogs through five showAlertDialog overloads. They differ in
 * whether the title and message come from resource ids or strings, whether a title is set, whether
 * there are one or two buttons, and whether button labels are fixed or passed in. Each call
 * creates a fresh builder, so nothing is kept between calls.
 */
package com.midanor.dtbase.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class AlertDialogUtils {
    /**
     * 弹出默认的确认取消验证框
     */
    public static void showAlertDialog(Context mContext, int title, int content, DialogInterface.OnClickListener cancelFunction, DialogInterface.OnClickListener okFunction) {
        // The int arguments are resource ids resolved through the Context. setCancelable(false)
        // stops back press and outside taps from dismissing the dialog, so the two buttons are the
        // only way out.
        new AlertDialog.Builder(mContext).setTitle(title)
                .setMessage(content)
                .setNegativeButton("取消", cancelFunction)
                .setPositiveButton("确定", okFunction)
                .setCancelable(false)
                .create()
                .show();
    }

    public static void showAlertDialog(Context mContext, String title, String content, DialogInterface.OnClickListener cancelFunction, DialogInterface.OnClickListener okFunction) {
        new AlertDialog.Builder(mContext).setTitle(title)
                .setMessage(content)
                .setNegativeButton("取消", cancelFunction)
                .setPositiveButton("确定", okFunction)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * This one-button variant stays cancelable, so the user can leave it by back press or an
     * outside tap without okFunction running.
     */
    public static void showAlertDialog(Context mContext, String title, String content, DialogInterface.OnClickListener okFunction) {
        new AlertDialog.Builder(mContext).setTitle(title)
                .setMessage(content)
                .setPositiveButton("去设置", okFunction)
                .create()
                .show();
    }

   public static void showAlertDialog(Context mContext,String content,DialogInterface.OnClickListener cancelFunction, DialogInterface.OnClickListener okFunction){
       new AlertDialog.Builder(mContext).setMessage(content)
               .setNegativeButton("取消",cancelFunction)
               .setPositiveButton("确定",okFunction)
               .create().show();
    }

    /**
     * Both button labels come from the caller, for when the fixed labels don't fit, and no title
     * is set.
     */
    public static void showAlertDialog(Context mContext,String content,String cancel,String ok,DialogInterface.OnClickListener cancelFunction, DialogInterface.OnClickListener okFunction){
        new AlertDialog.Builder(mContext).setMessage(content)
                .setNegativeButton(cancel,cancelFunction)
                .setPositiveButton(ok,okFunction)
                .create().show();
    }
}
