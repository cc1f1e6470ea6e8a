/*
 * Limits an amount field to digits and at most one decimal point, caps digits typed after the
 * point at two, refuses "." or "0" as the first character of an empty field, and keeps the value
 * no larger than Integer.MAX_VALUE. In filter, returning null keeps the edit and returning ""
 * drops the typed text. Returning dest.subSequence(dstart, dend) puts back the replaced text, so
 * the edit has no effect.
 */
package com.lanvazo.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {
    /**
     * Matches any run of digits and dots, the empty string included; it checks characters only,
     * not how many dots there are.
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    private static final String POINTER = ".";

    private static final String ZERO = "0";

    /**
     * 最多小数点后面2位数字
     */
    private static final int POINTER_LENGTH = 2;

    /**
     * 允许输入最大的值
     * Integer.MAX_VALUE 代表int型的最大值
     */
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //删除字符时，若删掉的是小数点前的唯一一位，则补0
        if (TextUtils.isEmpty(sourceText)) {
            if (dstart == 0) {
                // Deleting the only digit before the point, such as the "5" in "5.20", returns "0"
                // so the field becomes "0.20" rather than ".20".
                if (destText.indexOf(POINTER) == 1) {
                    return ZERO;
                }
            }
            return "";
        }

        Matcher matcher = mPattern.matcher(source);
        //已经输入小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString())) { //只能输入一个小数点
                    return "";
                }
                //验证小数点精度，保证小数点后只能输入两位
                int index = destText.indexOf(POINTER);
                // Measures how far the edit ends past the point: typing at the end of "12.34"
                // gives 5 - 2 = 3 and is refused, while at the end of "12.3" it gives 2 and is
                // kept.
                int length = dend - index;
                if (length > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                //验证第一个字符是否为小数点，如果是，则不让输入
                if (POINTER.equals(source.toString())) {
                    if (TextUtils.isEmpty(destText)) {
                        return "";
                    }
                }
                //第一个字符不允许为0
                if (ZERO.equals(source.toString())) {
                    if (TextUtils.isEmpty(destText)) {
                        return "";
                    }
                }
            }
        }


        //验证输入金额的大小
        double sumText;
        try {
            // The source is appended to the whole of dest whatever the cursor position; pasting
            // "1.5" into "3.2" gives "3.21.5", which throws and is refused.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }


        return null;
    }
}
