// Stand-in for AndPermission 1.0.x (com.yanzhenjie.permission.AndPermission); Maven Central serves only 1.0.7+,
// which lacks the static onRequestPermissionsResult the code calls.
// Small working replacement: send() asks the system (through the activity or fragment, so the result comes back
// to its onRequestPermissionsResult); onRequestPermissionsResult sorts the result into granted and denied and
// calls the listener, or the target's @PermissionYes / @PermissionNo method for that request code.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AndPermission {

    /** The code used when a request names none. */
    private static final int DEFAULT_REQUEST_CODE = 100;

    private AndPermission() {
    }

    public static Request with(Activity activity) {
        return new Request(activity, null);
    }

    public static Request with(Fragment fragment) {
        return new Request(null, fragment);
    }

    public static boolean hasPermission(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Sends the result to the target's @PermissionYes or @PermissionNo method for requestCode. */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        split(permissions, grantResults, granted, denied);
        if (denied.isEmpty()) {
            invokeAnnotated(target, PermissionYes.class, requestCode, granted);
        } else {
            invokeAnnotated(target, PermissionNo.class, requestCode, denied);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionListener listener) {
        if (listener == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        split(permissions, grantResults, granted, denied);
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    private static void split(String[] permissions, int[] grantResults, List<String> granted, List<String> denied) {
        if (permissions == null || grantResults == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
    }

    private static void invokeAnnotated(Object target, Class<? extends Annotation> type, int requestCode,
                                        List<String> permissions) {
        if (target == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null || codeOf(annotation) != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    if (method.getParameterTypes().length == 1) {
                        method.invoke(target, permissions);
                    } else {
                        method.invoke(target);
                    }
                } catch (Exception e) {
                    throw new RuntimeException("AndPermission: cannot call " + method, e);
                }
                return;
            }
        }
    }

    private static int codeOf(Annotation annotation) {
        return annotation instanceof PermissionYes ? ((PermissionYes) annotation).value()
                : ((PermissionNo) annotation).value();
    }

    /** One permission request: AndPermission.with(x).requestCode(c).permission(...).send(). */
    public static final class Request {
        private final Activity mActivity;
        private final Fragment mFragment;
        private int mRequestCode = DEFAULT_REQUEST_CODE;
        private String[] mPermissions = new String[0];

        Request(Activity activity, Fragment fragment) {
            mActivity = activity;
            mFragment = fragment;
        }

        public Request requestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            mPermissions = permissions != null ? Arrays.copyOf(permissions, permissions.length) : new String[0];
            return this;
        }

        /**
         * Always asks the system for every listed permission, even before Android 6.0 or when all
         * are already held; AndPermission reports success at once in those cases and asks only for
         * the missing ones, and there is no rationale step here.
         */
        public void send() {
            if (mFragment != null) {
                mFragment.requestPermissions(mPermissions, mRequestCode);
            } else if (mActivity != null) {
                ActivityCompat.requestPermissions(mActivity, mPermissions, mRequestCode);
            }
        }
    }
}
