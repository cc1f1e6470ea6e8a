/*
 * Static helpers: a network check through ConnectivityManager, MD5 through Md5Util, and lenient
 * number parsing in which getInt narrows getLong.
 */
package com.lanvazo.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lanvazo.utils.Md5Util;

/**
 * 常用工具：网络判断、MD5、数字解析
 */
public class CommonUtils {

    /**
     * @return 当前有可用的网络连接时为 true；context 为 null 时按无网络处理
     */
    public static boolean hasNetwork(Context context) {
        if (context == null) {
            return false;
        }
        // Goes through the application context, so the service lookup does not depend on the
        // caller's component.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return 字符串的 32 位小写 MD5
     */
    public static String toMD5(String str) {
        return Md5Util.md5Hash(str);
    }

    /**
     * 金额等数字字符串转 long，空串或格式不对时为 0
     */
    public static long getLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            // Fallback for decimal text. For example, 12.9 fails Long.parseLong, Double gives
            // 12.9, and the cast truncates toward zero to 12.
            try {
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e1) {
                return 0L;
            }
        }
    }

    /**
     * 数字字符串转 int，空串或格式不对时为 0
     */
    public static int getInt(String value) {
        // This is a plain narrowing cast, so a value beyond int range keeps only its low 32 bits;
        // for example, 4294967297 becomes 1.
        return (int) getLong(value);
    }
}
