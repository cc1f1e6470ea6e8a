/*
 * Turns a byte array into lowercase hex through a lookup table indexed by nibble.
 */
package com.lanvazo.utils;

/**
 * 字节数组与十六进制字符串
 */
public class ByteUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * @return 小写十六进制字符串，每字节两位；null 时为空串
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The & 0x0f masks off the sign extension of the shift. For example, byte -1 (0xff)
            // gives ff rather than a negative index.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
