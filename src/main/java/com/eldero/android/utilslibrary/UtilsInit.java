/*
 * Supplies the Application to the utility classes and caches it in a static field once it is
 * known.
 */
package com.eldero.android.utilslibrary;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * Holds the Application for the util classes. init() is optional: without it the running
 * Application is looked up once from the framework.
 */
public final class UtilsInit {

    @SuppressLint("StaticFieldLeak")
    private static Application sApp;

    private UtilsInit() {
    }

    public static void init(Context context) {
        if (context != null) {
            // Any context is reduced to its application context, so the static field never holds
            // on to an activity.
            sApp = (Application) context.getApplicationContext();
        }
    }

    public static Application getApp() {
        if (sApp == null) {
            // Falls back to the framework lookup. A null result is not cached, so the lookup runs
            // again on the next call.
            sApp = currentApplication();
        }
        return sApp;
    }

    @SuppressLint("PrivateApi")
    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            return (Application) method.invoke(null);
        } catch (Exception e) {
            // Any reflection failure yields null instead of throwing.
            return null;
        }
    }
}
