/*
 * Builds a request signature from a parameter map and a key.
 */
package com.lanvazo.utils;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按名排序（不含 signature 和空值），拼成 k1=v1&k2=v2...&key=密钥，
 * 取 MD5 并转大写
 */
public class SIgnUtil {

    public static final String SIGN_FIELD = "signature";

    public static String generateSign(Map<String, String> params, String key) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts keys in natural String order. For example, {b=2, a=1, signature=x} with
        // key K gives a=1&b=2&key=K before hashing. TreeMap throws on a null key in params.
        Map<String, String> sorted = new TreeMap<>(params);
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // Skipping signature lets a map that already carries one be signed again with the same
            // result. Empty values are left out entirely.
            if (SIGN_FIELD.equals(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        builder.append("key=").append(key == null ? "" : key);
        return Md5Util.md5Hash(builder.toString()).toUpperCase();
    }
}
