/*
 * Process-wide holder of the pre-auth result. The singleton loads it from SharedPreferences as
 * JSON when first created and then serves it from memory. Every set replaces both the memory copy
 * and the stored copy, and both accessors lock on the instance.
 */
package com.lanvazo.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvazo.bean.PreAuthResult;

/**
 * 全局变量：当前用户的预授权结果（openId、token、用户状态）。内存中保存一份，同时写入
 * SharedPreferences，进程重启后仍可读回。
 */
public class GlobalVariables {

    private static final String PREF_NAME = "lanvazo_global";
    private static final String KEY_PRE_AUTH_RESULT = "pre_auth_result";

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile GlobalVariables sInstance;

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();
    private PreAuthResult mPreAuthResult;

    private GlobalVariables(Context context) {
        // Only the application context is used, so passing an Activity does not keep that Activity
        // alive through the singleton.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String json = mPreferences.getString(KEY_PRE_AUTH_RESULT, null);
        // A missing or empty entry leaves the result null, which means not pre-authorized.
        if (!TextUtils.isEmpty(json)) {
            mPreAuthResult = mGson.fromJson(json, PreAuthResult.class);
        }
    }

    /**
     * context matters only on the first call; later calls return the existing instance.
     */
    public static GlobalVariables getInstance(Context context) {
        if (sInstance == null) {
            synchronized (GlobalVariables.class) {
                if (sInstance == null) {
                    sInstance = new GlobalVariables(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * @return 预授权结果，未预授权时为 null
     */
    public synchronized PreAuthResult getPreAuthResult() {
        return mPreAuthResult;
    }

    /**
     * 保存预授权结果；传 null 清除
     */
    public synchronized void setPreAuthResult(Context context, PreAuthResult preAuthResult) {
        mPreAuthResult = preAuthResult;
        SharedPreferences.Editor editor = mPreferences.edit();
        if (preAuthResult == null) {
            editor.remove(KEY_PRE_AUTH_RESULT);
        } else {
            editor.putString(KEY_PRE_AUTH_RESULT, mGson.toJson(preAuthResult));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
