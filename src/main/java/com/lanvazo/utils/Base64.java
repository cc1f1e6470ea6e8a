/*
 * Encodes bytes with android.util.Base64 using NO_WRAP, so the result is a single line; null input
 * gives null.
 */
package com.lanvazo.utils;

/**
 * Base64 编码（标准字母表，带 = 补位，不换行），用于上传图片
 */
public class Base64 {

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
