/*
 * Keeps a table from route name to target, filled by map and read by open. open cleans up the url,
 * parses it, rebuilds the route name from host and path, copies each query parameter into a Bundle
 * under its ExtraTypes name, and then either starts the target Activity with those extras or
 * passes them to a MethodInvoker.
 */
package com.midanor.dtrouter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens screens by url, e.g. {@code router://MsgDetailActivity?appId=1&title=x}. The part after
 * "router://" up to the query names the route, which the RouterMapping_* classes register through
 * {@link #map}; RouterInit.init runs them all and must run before the first open. Each query
 * parameter becomes a String extra, named as the route's ExtraTypes says.
 */
public class Routers {

    private static final String TAG = "Routers";
    private static final String SCHEME = "router";

    /**
     * Guarded by synchronizing on the map itself; keys have their leading and trailing slashes
     * removed.
     */
    private static final Map<String, Mapping> MAPPINGS = new HashMap<>();

    /**
     * A route served by code instead of an Activity; it gets the query parameters as a Bundle.
     */
    public interface MethodInvoker {
        void invoke(Context context, Bundle bundle);
    }

    private static final class Mapping {
        final Class<? extends Activity> activity;
        final MethodInvoker method;
        final ExtraTypes extraTypes;

        Mapping(Class<? extends Activity> activity, MethodInvoker method, ExtraTypes extraTypes) {
            this.activity = activity;
            this.method = method;
            // A missing ExtraTypes behaves like one without a transfer map: extras keep the
            // parameter names.
            this.extraTypes = extraTypes == null ? new ExtraTypes() : extraTypes;
        }
    }

    /**
     * Registers the route {@code format}; a later call with the same format replaces it.
     */
    public static void map(String format, Class<? extends Activity> activity, MethodInvoker method, ExtraTypes extraTypes) {
        if (TextUtils.isEmpty(format) || (activity == null && method == null)) {
            throw new IllegalArgumentException("route " + format + " needs a name and an activity or a method");
        }
        synchronized (MAPPINGS) {
            // Trimmed the same way as in open, so "/A/" and "A" name the same route.
            MAPPINGS.put(trimSlashes(format), new Mapping(activity, method, extraTypes));
        }
    }

    /**
     * Opens the route the url names. Returns false if the url is not a router url, names no
     * registered route, or its Activity can't be started.
     */
    public static boolean open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(normalize(url));
        if (!SCHEME.equals(uri.getScheme())) {
            Log.w(TAG, "not a router url: " + url);
            return false;
        }
        String route = trimSlashes((uri.getHost() == null ? "" : uri.getHost())
                + (uri.getPath() == null ? "" : uri.getPath()));
        Mapping mapping;
        synchronized (MAPPINGS) {
            mapping = MAPPINGS.get(route);
        }
        if (mapping == null) {
            Log.w(TAG, "no route for " + url);
            return false;
        }

        Bundle extras = new Bundle();
        for (String name : UriCompact.getQueryParameterNames(uri)) {
            // Empty names are skipped rather than stored as an extra.
            if (name.isEmpty()) {
                continue;
            }
            // getQueryParameter returns the first decoded value, so a repeated parameter keeps its
            // first value; when two names are renamed to the same extra, the later one wins.
            extras.putString(mapping.extraTypes.transfer(name), uri.getQueryParameter(name));
        }

        // When a route has both, the Activity wins and the method is never called; the method
        // route always reports true.
        if (mapping.activity == null) {
            mapping.method.invoke(context, extras);
            return true;
        }
        Intent intent = new Intent(context, mapping.activity);
        intent.putExtras(extras);
        // Starting an Activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "can't start " + mapping.activity.getName() + " for " + url, e);
            return false;
        }
    }

    /**
     * Drops blanks around the query's '?', '=' and '&' ("a = 1" means a=1): a url carries no
     * literal blanks, and Uri would keep them in the names and values.
     */
    private static String normalize(String url) {
        String trimmed = url.trim();
        int question = trimmed.indexOf('?');
        if (question < 0) {
            return trimmed;
        }
        String query = trimmed.substring(question + 1).trim().replaceAll("\\s*([=&])\\s*", "$1");
        return trimmed.substring(0, question).trim() + "?" + query;
    }

    /**
     * E.g. "//a/b/" gives "a/b"; a string of only slashes gives the empty string.
     */
    private static String trimSlashes(String route) {
        int start = 0;
        int end = route.length();
        while (start < end && route.charAt(start) == '/') {
            start++;
        }
        while (end > start && route.charAt(end - 1) == '/') {
            end--;
        }
        return route.substring(start, end);
    }
}
