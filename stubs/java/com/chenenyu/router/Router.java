// Stand-in for chenenyu Router 1.x (com.chenenyu.router.Router), not served by Maven Central.
// Small working replacement: Router.build(path).with(..).go(context) starts the activity mapped to the path by the
// modules' route tables (com.chenenyu.router.apt.<Module>RouteTable, loaded once by reflection). A path that is not
// mapped but has a scheme is opened with ACTION_VIEW; any other unknown path is logged and ignored.
package com.chenenyu.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.chenenyu.router.template.RouteTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Resolves a path against the route tables once, then starts the matching activity or gives up
 * with a log line. Unlike the library's Router, it has no interceptors, no route callbacks and no
 * request codes for started activities.
 */
public final class Router {

    private static final String TAG = "Router";
    /** The modules whose generated route tables are in the app (the build plugin's list, written out). */
    private static final String[] MODULES = {"Lanvazo"};
    private static final String TABLE_PACKAGE = "com.chenenyu.router.apt.";

    private static Map<String, Class<?>> sRoutes;

    private Router() {
    }

    public static RouteRequest build(String path) {
        return new RouteRequest(path);
    }

    private static synchronized Map<String, Class<?>> routes() {
        if (sRoutes == null) {
            sRoutes = new HashMap<>();
            for (String module : MODULES) {
                try {
                    Object table = Class.forName(TABLE_PACKAGE + module + "RouteTable").newInstance();
                    ((RouteTable) table).handle(sRoutes);
                } catch (Exception e) {
                    Log.w(TAG, "route table of " + module + " not loaded", e);
                }
            }
        }
        return sRoutes;
    }

    /** One navigation: the path and the extras to pass. */
    public static final class RouteRequest {
        private final String mPath;
        private final Bundle mExtras = new Bundle();

        RouteRequest(String path) {
            mPath = path;
        }

        public RouteRequest with(Bundle bundle) {
            if (bundle != null) {
                mExtras.putAll(bundle);
            }
            return this;
        }

        public RouteRequest with(String key, Object value) {
            if (value == null) {
                mExtras.putString(key, null);
            } else if (value instanceof String) {
                mExtras.putString(key, (String) value);
            } else if (value instanceof Integer) {
                mExtras.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                mExtras.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                mExtras.putBoolean(key, (Boolean) value);
            } else if (value instanceof Double) {
                mExtras.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                mExtras.putFloat(key, (Float) value);
            } else if (value instanceof Bundle) {
                mExtras.putBundle(key, (Bundle) value);
            } else if (value instanceof Parcelable) {
                mExtras.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                mExtras.putSerializable(key, (Serializable) value);
            } else if (value instanceof CharSequence) {
                mExtras.putCharSequence(key, (CharSequence) value);
            } else {
                throw new IllegalArgumentException("unsupported extra type: " + value.getClass());
            }
            return this;
        }

        public void go(Context context) {
            if (context == null || mPath == null) {
                return;
            }
            Class<?> target = routes().get(mPath);
            Intent intent;
            if (target != null) {
                intent = new Intent(context, target);
            } else if (Uri.parse(mPath).getScheme() != null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mPath));
            } else {
                Log.w(TAG, "no route for " + mPath);
                return;
            }
            intent.putExtras(mExtras);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "cannot open " + mPath, e);
            }
        }
    }
}
