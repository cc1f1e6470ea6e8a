// Stand-in for the UnionPay payment plugin (com.unionpay.UPPayAssistEx), a vendor jar not on Maven Central.
// Plain stand-in: no payment can be made in this build. startPay returns PLUGIN_NOT_FOUND and hands the activity,
// on the main thread, the result the plugin gives for an unpaid order: onActivityResult with pay_result "fail".
// Nothing is paid and nothing is sent.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

public final class UPPayAssistEx {

    /** startPay's answer here: the payment plugin is not available. */
    public static final int PLUGIN_NOT_FOUND = -1;
    /** The request code the result is delivered with. */
    public static final int REQUEST_CODE = 10;

    private static final String TAG = "UPPayAssistEx";

    private UPPayAssistEx() {
    }

    public static int startPay(final Context context, String spId, String sysProvider, String tn, String mode) {
        if (context instanceof Activity) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliverUnpaid((Activity) context);
                }
            });
        }
        return PLUGIN_NOT_FOUND;
    }

    private static void deliverUnpaid(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        data.putExtra("error_msg", "UnionPay is not available in this build");
        try {
            // Calls onActivityResult directly, with no payment screen shown; the UnionPay plugin's
            // result comes through the system once its own screen closes.
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
        } catch (Exception e) {
            Log.w(TAG, "cannot report the unpaid result", e);
        }
    }
}
