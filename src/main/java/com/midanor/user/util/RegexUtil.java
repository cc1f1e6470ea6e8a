/*
 * Checks whether text is a mainland mobile number, using one precompiled pattern shared by all
 * calls.
 */
package com.midanor.user.util;

import java.util.regex.Pattern;

/**
 * Input checks used by the login, register and captcha screens.
 */
public class RegexUtil {

    /**
     * Mainland mobile number: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexUtil() {
    }

    /**
     * Null or empty input is not a phone number. Surrounding spaces are not trimmed, so callers
     * pass the trimmed text.
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() == 0) {
            return false;
        }
        // matches() needs the whole string to fit, so 13912345678 passes while 12912345678 or a
        // twelve-digit number fails.
        return PHONE_NUMBER.matcher(phoneNumber).matches();
    }
}
