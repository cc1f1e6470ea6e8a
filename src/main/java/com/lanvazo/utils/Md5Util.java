/*
 * Computes MD5 digests of byte arrays or strings, either as raw bytes from hash or as text
 * produced by ByteUtil.toHexString.
 */
package com.lanvazo.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * MD5
 */
public class Md5Util {

    public static String hashToString(byte[] bytes) {
        return ByteUtil.toHexString(hash(bytes));
    }

    public static String hashToString(byte[] bytes, int offset, int len) {
        return hashToString(Arrays.copyOfRange(bytes, offset, len + offset));
    }

    public static byte[] hash(byte[] value) {
        byte[] result = value;
        try {
            result = MessageDigest.getInstance("MD5").digest(value);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copies the range from offset to offset + len before hashing: offset 2 and len 3 take bytes
     * 2, 3 and 4.
     */
    public static byte[] hash(byte[] bytes, int offset, int len) {
        return hash(Arrays.copyOfRange(bytes, offset, len + offset));
    }



    //md5加密（32位）
    public static String md5Hash(String message) {
        // Null or empty input returns "" without hashing.
        if (message != null && message.length() > 0) {
            try {
                // The text is encoded as UTF-8, so the same string gives the same digest whatever
                // the device's default charset.
                byte[] digest = hash(message.getBytes("utf-8"));
                return ByteUtil.toHexString(digest);
            } catch (UnsupportedEncodingException e) {

            }
            return message;
        } else {
            return "";
        }
    }
}
