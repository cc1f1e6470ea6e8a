/*
 * Validates a mainland resident ID number and reports the first rule that fails as a message; an
 * empty string means valid. Both lengths are first turned into a 17-character body, and that body
 * feeds the birth-date check, the province range check and checkCode. Only an 18-character number
 * is compared against the computed check character, so a 15-digit number passes on format, date
 * and province alone.
 */
package com.lanvazo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号校验（GB 11643：18 位，末位为 ISO 7064 MOD 11-2 校验码；15 位旧号按升位后校验）
 */
public class IDCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * @return 空串表示号码有效，否则为不通过的原因
     * @throws ParseException 出生日期无法解析时
     */
    public static String IDCardValidate(String idCard) throws ParseException {
        if (idCard == null) {
            return "身份证号码不能为空";
        }
        // Upper-casing lets a trailing lower-case x match the X check character.
        String id = idCard.trim().toUpperCase(Locale.US);
        String body;
        if (id.length() == 15) {
            if (!id.matches("\\d{15}")) {
                return "身份证15位号码都应为数字";
            }
            // Inserts 19 after the six-digit area code, so a 15-digit number with year digits 85
            // yields a birth year of 1985.
            body = id.substring(0, 6) + "19" + id.substring(6);
        } else if (id.length() == 18) {
            if (!id.matches("\\d{17}[0-9X]")) {
                return "身份证18位号码除最后一位外都应为数字";
            }
            body = id.substring(0, 17);
        } else {
            return "身份证号码长度应该为15位或18位";
        }

        // 出生日期
        String birth = body.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects a date such as 19990231 by throwing ParseException, which reaches
        // the caller instead of becoming a message.
        format.setLenient(false);
        Date birthday = format.parse(birth);
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        // Compares calendar years only, so the 150-year limit ignores month and day.
        if (born.after(now) || now.get(Calendar.YEAR) - born.get(Calendar.YEAR) > 150) {
            return "身份证生日不在有效范围";
        }

        // 地区码的省级部分
        int province = Integer.parseInt(body.substring(0, 2));
        if (province < 11 || province > 91) {
            return "身份证地区编码错误";
        }

        char check = checkCode(body);
        if (id.length() == 18 && id.charAt(17) != check) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }

    private static char checkCode(String body17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body17.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted digit sum modulo 11, a value in 0..10, indexes CHECK_CODES; for example, a
        // remainder of 2 gives X.
        return CHECK_CODES[sum % 11];
    }
}
