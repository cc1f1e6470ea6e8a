/*
 * Wraps one private SharedPreferences file in static getters and setters; every call goes through
 * sp(), which finds the application context. Session keys are written together by savaLoginInfo
 * and removed together by clearUser through USER_KEYS, while the app, data, fingerprint and
 * pattern lock flags live in the same file outside that list, so logout leaves them. Writes use
 * apply, so later reads see new values at once while the disk write finishes in the background.
 */
package com.midanor.dtbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtdataengine.bean.LoginInfo;

/**
 * App-wide key/value store on Android SharedPreferences: the login session (token, user id, user
 * type, auth level...), the app/data lock flags and any other small values the screens keep.
 */
public class SharedPreferencesUtil {

    /**
     * Values already stored stay under this name, so changing it starts every user from empty
     * preferences.
     */
    private static final String SP_NAME = "dtbase_config";

    /**
     * Keys that identify the signed-in user; clearUser() drops all of them.
     */
    private static final String[] USER_KEYS = {
            GlobalConstant.U_ACCESS_TOKEN,
            GlobalConstant.U_REFRESH_TOKEN,
            GlobalConstant.U_USER_ID,
            GlobalConstant.U_USER_NAME,
            GlobalConstant.U_USER_TYPE,
            GlobalConstant.U_ORIGINAL_USER_NAME,
            GlobalConstant.U_ORIGINAL_ID_NUMBER,
            GlobalConstant.U_ID_NUMBER,
            GlobalConstant.U_REAL_PEOPLE,
            GlobalConstant.U_THIRD_LOGIN,
            GlobalConstant.U_AUTH_LEVEL,
            GlobalConstant.U_USER_PHONE,
            GlobalConstant.PRIMARY_AUTH_CHANNEL,
            // 数据秘书缓存的个人信息
            "username", "sex", "originalname", "idnum", "originalidnum"
    };

    /**
     * Prefers BaseApplication.sContext and falls back to CtxHelper.getApp(); with neither, every
     * read and write throws IllegalStateException instead of returning defaults.
     */
    private static SharedPreferences sp() {
        Context context = BaseApplication.sContext;
        if (context == null) {
            context = CtxHelper.getApp();
        }
        if (context == null) {
            throw new IllegalStateException("SharedPreferencesUtil used before the application started");
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    /**
     * 删除某个key
     */
    public static void clearData(String key) {
        // Only this key goes; a later get returns whatever default the caller passes.
        sp().edit().remove(key).apply();
    }

    public static String getToken() {
        // Defaults to "", which Tools.isLogin reads as logged out.
        return getString(GlobalConstant.U_ACCESS_TOKEN, "");
    }

    public static String getUserId() {
        return getString(GlobalConstant.U_USER_ID, "");
    }

    /**
     * 1 法人, 2 个人 (default).
     */
    public static int getUserType() {
        return getInt(GlobalConstant.U_USER_TYPE, GlobalConstant.PERSON);
    }

    /**
     * 认证等级, "" when unknown.
     */
    public static String getUserLevel() {
        return getString(GlobalConstant.U_AUTH_LEVEL, "");
    }

    /**
     * 保存个人登录返回的会话信息
     */
    public static void savaLoginInfo(LoginInfo loginInfo) {
        // A reply without data leaves every stored value as it was.
        if (loginInfo == null || loginInfo.getData() == null) {
            return;
        }
        LoginInfo.DataBean data = loginInfo.getData();
        // One editor and one apply, so the new session's keys are written as a single batch.
        SharedPreferences.Editor editor = sp().edit();
        // A personal login always clears the third-party flag and sets the user type to PERSON,
        // whatever was stored before.
        editor.putBoolean(GlobalConstant.U_THIRD_LOGIN, false);
        // putString with a null value acts as remove, so a null token or user id from the reply
        // deletes that key.
        editor.putString(GlobalConstant.U_ACCESS_TOKEN, data.getToken());
        editor.putString(GlobalConstant.U_USER_ID, data.getUserid());
        editor.putInt(GlobalConstant.U_USER_TYPE, GlobalConstant.PERSON);
        editor.putString(GlobalConstant.U_USER_PHONE, data.getOriginalPhone());
        editor.putString(GlobalConstant.U_REFRESH_TOKEN, data.getRefreshToken());
        editor.putString(GlobalConstant.U_AUTH_LEVEL, data.getAuthlevel());
        editor.putInt(GlobalConstant.PRIMARY_AUTH_CHANNEL, data.getPrimaryAuthChannel());
        // The original id number and name are written only when non-empty, so an empty field keeps
        // the value from the previous session.
        if (!Tools.isEmpty(data.getOriginalIdnum())) {
            editor.putString(GlobalConstant.U_ORIGINAL_ID_NUMBER, data.getOriginalIdnum());
        }
        if (!Tools.isEmpty(data.getOriginalName())) {
            editor.putString(GlobalConstant.U_ORIGINAL_USER_NAME, data.getOriginalName());
        }
        editor.apply();
    }

    /**
     * 清除用户会话信息 (lock settings stay; they are cleared on their own)
     */
    public static void clearUser() {
        SharedPreferences.Editor editor = sp().edit();
        // All keys go in one batch; a new session key must be added to USER_KEYS or it survives
        // logout.
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    // ---- 应用锁 / 数据锁 ----

    public static boolean getAppAuth() {
        // Every lock flag defaults to false, so a fresh install has all locks off.
        return getBoolean(GlobalConstant.APP_AUTH, false);
    }

    public static void putAppAuth(boolean on) {
        putBoolean(GlobalConstant.APP_AUTH, on);
    }

    public static boolean getDataAuth() {
        return getBoolean(GlobalConstant.DATA_AUTH, false);
    }

    public static void putDataAuth(boolean on) {
        putBoolean(GlobalConstant.DATA_AUTH, on);
    }

    public static boolean getFingerprintAuth() {
        return getBoolean(GlobalConstant.FINGERPRINT_AUTH, false);
    }

    public static void putFingerprintAuth(boolean on) {
        putBoolean(GlobalConstant.FINGERPRINT_AUTH, on);
    }

    public static boolean getPatternAuth() {
        return getBoolean(GlobalConstant.PATTERN_AUTH, false);
    }

    public static void putPatternAuth(boolean on) {
        putBoolean(GlobalConstant.PATTERN_AUTH, on);
    }

    /**
     * 是否显示手势轨迹
     */
    public static boolean getPatternTrack() {
        return getBoolean(GlobalConstant.PATTERN_TRACK, false);
    }

    public static void putPatternTrack(boolean on) {
        putBoolean(GlobalConstant.PATTERN_TRACK, on);
    }

    /**
     * 关闭手势验证: the flag, the track setting and the remaining-attempts count.
     */
    public static void clearPatternAuth() {
        // Three keys removed in one batch; getPatternAuth and getPatternTrack then return false
        // through their defaults, while the fingerprint, app and data lock flags stay.
        sp().edit()
                .remove(GlobalConstant.PATTERN_AUTH)
                .remove(GlobalConstant.PATTERN_TRACK)
                .remove(GlobalConstant.PATTERN_AUTH_TIMES)
                .apply();
    }
}
