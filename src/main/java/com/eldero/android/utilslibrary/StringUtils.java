/*
 * Validates text: blankness, and ID card numbers by format, birth date and checksum.
 */
package com.eldero.android.utilslibrary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * String checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null, "" and text of spaces only.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Resident identity card number: 18 characters (17 digits and a check character, 0-9 or X,
     * computed by GB 11643) or the old 15 digits; the birth date in it must be a real date.
     */
    public static boolean isIDCard(String s) {
        if (s == null) {
            return false;
        }
        if (s.matches("\\d{15}")) {
            // A 15-digit number has a six-digit yyMMdd birth date at index 6 and no check
            // character; the century is taken as 19.
            return isDate("19" + s.substring(6, 12));
        }
        // An 18-character number has yyyyMMdd at indexes 6 to 13. A lower-case x is accepted and
        // upper-cased for the comparison.
        if (!s.matches("\\d{17}[0-9Xx]") || !isDate(s.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // This is the weighted sum of the first 17 digits. The remainder mod 11 picks the
            // expected check character; for example, a remainder of 2 selects X.
            sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(s.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /** yyyyMMdd, a real calendar date. */
    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects an impossible day such as 30 February instead of rolling it
        // over into March.
        format.setLenient(false);
        try {
            return format.parse(yyyyMMdd) != null;
        } catch (ParseException e) {
            return false;
        }
    }
}
