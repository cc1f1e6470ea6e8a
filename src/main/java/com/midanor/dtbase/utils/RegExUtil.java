/*
 * Checks strings against fixed patterns for ID card number, password, mobile phone and postcode;
 * every check returns false for null and requires the whole string to match.
 */
package com.midanor.dtbase.utils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class RegExUtil {

    /**
     * 18-digit ID card number (last char may be X) or the old 15-digit one, with a valid-looking
     * birth date.
     */
    private static final Pattern ID_18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    /**
     * 15-digit form: a nonzero first digit and five more, a two-digit year, month 01-12, day 01-31
     * and three digits, with no check character.
     */
    private static final Pattern ID_15 = Pattern.compile(
            "^[1-9]\\d{5}\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");

    /**
     * 8-16 visible ASCII characters, not all digits, not all letters and not all symbols.
     */
    private static final Pattern PWD = Pattern.compile(
            "^(?![0-9]+$)(?![a-zA-Z]+$)(?![^0-9a-zA-Z]+$)[\\x21-\\x7e]{8,16}$");

    /**
     * Mainland mobile number: 11 digits starting with 13-19.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Six-digit postcode.
     */
    private static final Pattern POST_CODE = Pattern.compile("^\\d{6}$");

    public static boolean isIdentity(String id) {
        // The 18-digit pattern is tried first; in both forms the month and day are only bounded to
        // 01-12 and 01-31.
        return id != null && (ID_18.matcher(id).matches() || ID_15.matcher(id).matches());
    }

    /**
     * Each lookahead rejects one single-class password, so "abcd1234" passes while "abcdefgh" and
     * "12345678" fail; the range 0x21-0x7e leaves out spaces.
     */
    public static boolean isPWD(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isPostCode(String postCode) {
        return postCode != null && POST_CODE.matcher(postCode).matches();
    }
}
