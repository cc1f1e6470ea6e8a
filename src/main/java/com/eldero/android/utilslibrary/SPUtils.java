/*
 * Wraps one private SharedPreferences file per instance and gets the Context from
 * UtilsInit.getApp(), so callers pass no Context. Writes use apply(): they are visible to reads at
 * once and reach disk in the background. Each init() call builds a new wrapper, but the framework
 * hands back the same preferences object for the same name.
 */
package com.eldero.android.utilslibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences access by file name: SPUtils.init("name").putString(key, value). init()
 * without a name uses the SDK's default file.
 */
public final class SPUtils {

    private static final String DEFAULT_NAME = "eldero_sp";
    private final SharedPreferences mPreferences;

    private SPUtils(String name) {
        // If getApp() returns null because no Application can be found, this throws a
        // NullPointerException.
        mPreferences = UtilsInit.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils init() {
        return new SPUtils(DEFAULT_NAME);
    }

    public static SPUtils init(String name) {
        // A null, empty or blank name falls back to the default file, so "  " and null both use
        // it.
        return new SPUtils(name == null || name.trim().isEmpty() ? DEFAULT_NAME : name);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * "" when the key is missing.
     */
    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
