/*
 * Static string get and put over a private SharedPreferences file, which each call looks up
 * through LanvaZoAppInit's context. That context must be set before the first call.
 */
package com.lanvazo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvazo.LanvaZoAppInit;

/**
 * 模块私有的键值存储（应用私有模式的 SharedPreferences "lanvazo_secure"），
 * 保存渠道号、手机号、定位等
 */
public class SecureSharedPreferences {

    private static final String PREF_NAME = "lanvazo_secure";

    private static SharedPreferences preferences() {
        Context context = LanvaZoAppInit.getInstance().getContext();
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk asynchronously, and a getString right after it already sees the
        // new value in memory.
        preferences().edit().putString(key, value).apply();
    }

    /**
     * @return 保存的值，没有时为 null
     */
    public static String getString(String key) {
        return preferences().getString(key, null);
    }
}
