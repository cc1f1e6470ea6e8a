/*
 * Masks a password or a real name for display, returning null or empty input unchanged.
 */
package com.midanor.user.util;

import com.midanor.dtbase.utils.Tools;

public class UserInfoUtil {

    public static String disPassword(String password) {
        if (Tools.isEmpty(password)) {
            return password;
        }
        int len = password.length();
        // With fewer than two characters, nothing of the original is shown.
        if (len < 2) {
            return "****";
        }
        // The characters kept total a third of the length, split between the ends. For length 9,
        // dotLength is 3, preLen is 1 and lastLen is 2, so "abcdefghi" becomes "a****hi". Lengths
        // 2 and 5 keep nothing and give "****".
        int dotLength = len / 3;
        int preLen = dotLength / 2;
        int lastLen = dotLength - preLen;
        return password.substring(0, preLen) + "****" + password.substring(len - lastLen);
    }

    public static String disRealName(String realName) {
        if (Tools.isEmpty(realName)) {
            return realName;
        }
        StringBuilder nameBuilder = new StringBuilder();
        int len = realName.length();
        // A one-character name is returned as is. Two characters hide the first one, and longer
        // names keep only the first and last, so "abcd" becomes "a**d".
        if (len == 1) {
            return realName;
        } else if (len == 2) {
            return nameBuilder.append("*")
                    .append(realName.substring(1))
                    .toString();
        } else {
            nameBuilder.append(realName.substring(0, 1));
            for (int i = 0; i < len - 2; i++) {
                nameBuilder.append("*");
            }
            return nameBuilder.append(realName.substring(len - 1)).toString();
        }
    }
}
