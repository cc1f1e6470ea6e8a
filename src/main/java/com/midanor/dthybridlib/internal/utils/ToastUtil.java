/*
 * Shows short toasts one at a time by cancelling the previous one before the next is shown.
 */
package com.midanor.dthybridlib.internal.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the web container, one at a time: a new text replaces the one on screen.
 */
public final class ToastUtil {

    private static Toast sToast;

    private ToastUtil() {
    }

    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // Built on the application context, since the toast outlives the call in a static field.
        sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
