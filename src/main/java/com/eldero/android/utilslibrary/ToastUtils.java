/*
 * Shows short toasts from any thread by posting to the main looper, using the Application as the
 * context so no activity is needed.
 */
package com.eldero.android.utilslibrary;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(final String text) {
        final Application app = UtilsInit.getApp();
        // Without an Application or text, nothing is shown and no error is raised.
        if (app == null || text == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The string resource is resolved first; without an Application the call does nothing.
     */
    public static void showShort(int resId) {
        Application app = UtilsInit.getApp();
        if (app != null) {
            showShort(app.getString(resId));
        }
    }
}
