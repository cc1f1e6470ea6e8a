/*
 * Null-tolerant emptiness checks; isBlank tests every char with Character.isWhitespace.
 */
package com.lanvazo.tools;

/**
 * 字符串判断
 */
public class StringUtils {

    /**
     * @return null 或长度为 0 时为 true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * @return null、空串或只含空白字符时为 true
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        // An empty string skips the loop and counts as blank, as does a string like " \t\n".
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
