/*
 * Reports a device name built from Build.BRAND and Build.MODEL, and an OS version string. A
 * HarmonyOS version is preferred when reflection finds a BuildEx class that reports the harmony
 * brand. Reflection failures are swallowed, so elsewhere the Android release string is returned.
 */
package com.midanor.dtbase.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceUtil {
    /**
     * 获取设备型号
     */
    public static String getHostName() {
        String model = android.os.Build.MODEL;
        String brand = android.os.Build.BRAND;
        // The brand is prefixed only when the model doesn't already contain it (case-sensitive).
        // Brand "B" with model "B 10" stays "B 10", while model "10" becomes "B 10".
        return model.contains(brand) ? model : brand + " " + model;
    }

    /**
     * 获取OSVersion
     */
    public static String getOsVersion() {
        if (isHarmonyOs()) {
            return getHarmonyVersion();
        } else {
            return "Android " + Build.VERSION.RELEASE;
        }
    }

    // 是否为鸿蒙系统
    private static boolean isHarmonyOs() {
        boolean isHarmonyOs = false;
        try {
            Class buildExClass = Class.forName("com.huawei.system.BuildEx");
            // The Class object is passed as the receiver, which works for a static method. A
            // missing class or method lands in the catch and leaves the result false.
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            String brand = osBrand.toString();
            isHarmonyOs = "harmony".equalsIgnoreCase(brand);
        } catch (Throwable e) {

        }
        return isHarmonyOs;
    }

    // 获取鸿蒙版本号
    private static String getHarmonyVersion() {
        String version = "";
        version = "HarmonyOS "
                + getProp("hw_sc.build.platform.version", "");
        return version;
    }

    // 通过反射读取系统属性，读取失败或为空时返回默认值
    private static String getProp(String property, String defaultValue) {
        String value = defaultValue;
        try {
            Class clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            value = (String) get.invoke(clz, property);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            value = defaultValue;
        }
        return value;
    }
}
