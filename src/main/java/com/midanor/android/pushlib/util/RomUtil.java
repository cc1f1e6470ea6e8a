/*
 * Tells whether the device runs EMUI, first from the ROM version system property and then from the
 * manufacturer name.
 */
package com.midanor.android.pushlib.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 系统 ROM 判断：华为 EMUI 的通知点击要交给主页面处理。
 */
public class RomUtil {

    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";

    private RomUtil() {
    }

    /**
     * EMUI when the system has an EMUI version property, or the maker is Huawei / Honor.
     */
    public static boolean isEMUI() {
        // Any non-empty version value is enough; the manufacturer check below runs only when the
        // property is absent or unreadable.
        if (!TextUtils.isEmpty(getSystemProperty(KEY_EMUI_VERSION))) {
            return true;
        }
        String manufacturer = Build.MANUFACTURER;
        return manufacturer != null
                && ("HUAWEI".equalsIgnoreCase(manufacturer) || "HONOR".equalsIgnoreCase(manufacturer));
    }

    /**
     * Reads a system property through the hidden android.os.SystemProperties; "" when it can't.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            // SystemProperties is not public API, so it is reached by reflection with a static
            // invoke; any failure, including a missing class or method, falls back to the empty
            // string.
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
