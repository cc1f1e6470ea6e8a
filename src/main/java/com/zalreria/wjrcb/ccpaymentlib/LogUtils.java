/*
 * Writes warning and error logs under the "CCPaymentLib" tag, but only while
 * CCBuildCofig.isDebugMode is true; otherwise messages are dropped.
 */
package com.zalreria.wjrcb.ccpaymentlib;

import android.util.Log;

public class LogUtils {
    static String TAG = "CCPaymentLib";

    public static void w(String msg) {
        if (CCBuildCofig.isDebugMode) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String err) {
        if (CCBuildCofig.isDebugMode) {
            Log.e(TAG, err);
        }
    }

}
