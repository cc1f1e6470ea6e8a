/*
 * Static helpers that turn text into numbers and numbers into display strings, plus masking,
 * validation, hashing and a few Android actions. Parsing goes through parseDouble, parseInt and
 * parseFloat, which return 0 or an empty string instead of throwing. The division and price
 * formatters build on parseDouble and decimalDouble, so blank or bad input flows through as 0. The
 * price formatters show "??" for a zero value, while the decimalDot family prints it as a number.
 */
package com.midanor.dtbase.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * @desc 字符串
 */

public class StringHelper {

    private StringHelper() {

    }
    //清除小数点前面的0
    public static String removeFirst0(String digit) {
        // Strips all leading zeros and puts one back before a bare decimal point: "007.5" gives
        // "7.5", "000.5" gives "0.5", and "000" gives an empty string.
        String temp = digit.replaceAll("^(0+)", "");
        if (temp.startsWith(".")) {
            temp = "0" + temp;
        }
        return temp;
    }

    public static int divideParseInt(String number1, String number2) {
        double i = parseDouble(number1);
        double j = parseDouble(number2);
        // A zero or unparseable divisor counts as 1, and a zero dividend returns 0; "7" over "2"
        // gives ceil(3.5) = 4.
        if (j == 0) {
            j = 1;
        }
        if (i == 0) {
            return 0;
        } else {
            return (int) Math.ceil(i / j);
        }
    }

    public static int divideParseIntFloor(String number1, String number2) {
        double i = parseDouble(number1);
        double j = parseDouble(number2);
        if (j == 0) {
            j = 1;
        }
        if (i == 0) {
            return 0;
        } else {
            // Same rules as divideParseInt but rounds down, so "7" over "2" gives 3.
            return (int) Math.floor(i / j);
        }
    }

    //四舍五入，保留小数点后n位
    public static double decimalDouble(double i, int n) {
        // BigDecimal.valueOf uses the double's shortest decimal form. So 2.675 with n = 2 becomes
        // 2.68, even though the stored binary value is just below 2.675.
        return BigDecimal.valueOf(i).setScale(n, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String toWestNumFormat(double n){
        // Groups thousands and drops the fraction using DecimalFormat's half-even rounding:
        // 1234567.8 gives "1,234,568".
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(n);
    }

    //去小数点后四位
    public static String decimalDot(double i) {
        // Prints at most four decimals and drops trailing zeros: 2.50 gives "2.5" and 1.234567
        // gives "1.2346".
        DecimalFormat df = new DecimalFormat("###.####");
        return df.format(i);
    }

    public static String decimalDot(int i) {
        DecimalFormat df = new DecimalFormat("###.####");
        return df.format(i);
    }

    //去小数点后四位 string>??
    public static String decimalDotForPrice(double i) {
        // Zero is shown as "??" rather than as a number.
        if (i == 0) {
            return "??";
        }
        DecimalFormat df = new DecimalFormat("###.####");
        return df.format(i);
    }

    //去小数点后n位
    public static String decimalDot(double i, int n) {
        double a = decimalDouble(i, n);
        // After rounding half-up to n places, the pattern always prints two decimals with
        // grouping: 1234.5 with n = 0 rounds to 1235 and prints "1,235.00".
        DecimalFormat df = new DecimalFormat("#,##0.00");
        return df.format(a);
    }

    //去小数点后n位 string>??
    public static String decimalDotForPrice(double i, int n) {
        if (i==0) {
            return "??";
        }
        double a = decimalDouble(i, n);
        DecimalFormat df = new DecimalFormat("#,##0.00");
        return df.format(a);
    }

    //去小数点后n位 string>??
    public static String decimalDotForPrice(String i, int n) {
        double t=parseDouble(i);
        // An empty, "null" or unparseable string also parses to 0 and so shows "??".
        if (t==0) {
            return "??";
        }
        double a = decimalDouble(t, n);
        DecimalFormat df = new DecimalFormat("#,##0.00");
        return df.format(a);
    }

    //去小数点后四位
    public static String decimalDot(String i) {
        double t=parseDouble(i);
        DecimalFormat df = new DecimalFormat("###.####");
        return df.format(t);
    }

    //去小数点后四位 string>??
    public static String decimalDotForPrice(String i) {
        double t=parseDouble(i);
        if (t==0) {
            return "??";
        }
        DecimalFormat df = new DecimalFormat("###.####");
        return df.format(t);
    }

    //去小数点后n位
    public static String decimalDot(String i, int n) {
        double a = decimalDouble(parseDouble(i), n);
        // Rounds half-up to n places, then prints at most four decimals with no trailing zeros:
        // "3.14159" with n = 2 gives "3.14".
        DecimalFormat df = new DecimalFormat("###.####");
        return df.format(a);
    }


    /**
     * 随机一个GUID
     */
    public static String randomGUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * MD5加密算法
     *
     * @param str 字符串
     * @return 十六进制摘要，失败时为空串
     */
    public static String md5s(String str) {
        MessageDigest messageDigest = null;
        String result = "";
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes("utf-8"));
            byte[] byteArray = messageDigest.digest();
            StringBuffer sbBuffer = new StringBuffer("");
            for (int i = 0; i < byteArray.length; i++) {
                int a = byteArray[i];
                // Bytes are signed, so negative ones are shifted into 0..255, and values below 16
                // get a leading zero so that each byte yields two hex digits: -1 becomes "ff" and
                // 10 becomes "0a".
                if (a < 0) {
                    a += 256;
                }
                if (a < 16) {
                    sbBuffer.append("0");
                }
                sbBuffer.append(Integer.toHexString(a));
            }
            result = sbBuffer.toString();

        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {

        }
        // The result stays empty if MD5 or UTF-8 is unavailable.
        return result;
    }

    /**
     * 空判断
     */
    public static boolean isEmpty(CharSequence str) {
        // The literal text "null" also counts as empty, so parseDouble returns 0 for it.
        if (str == null || str.length() == 0 || str.equals("") || str.equals("null")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 空判断
     */
    public static boolean isEmpty(Double d) {
        // Zero counts as empty here.
        if (d == null || d == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 空判断
     */
    public static boolean isEmpty(EditText et) {
        if (et == null || isEmpty(et.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 空判断
     */
    public static boolean isEmpty(TextView et) {
        if (et == null || isEmpty(et.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 解析数字
     */
    public static double parseDouble(String str) {
        if (isEmpty(str)) {
            return 0;
        } else {
            try {
                // Any parse failure is logged and mapped to 0, so "0" and "abc" both give 0.
                return Double.parseDouble(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    public static String parseFloat(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            try {
                // Formats to two decimals through the float overload, e.g. "3.14159" gives "3.14";
                // bad input gives an empty string.
                return parseFloat(Float.parseFloat(str));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    public static int parseInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * Created once and reused by every parseFloat(float) call; it prints at least one integer
     * digit and exactly two decimals, and negative values are clamped to "0.00".
     */
    private static DecimalFormat sDecimalFormat = new DecimalFormat("##0.00");

    public static String parseFloat(float f) {
        if (f < 0) {
            return sDecimalFormat.format(0);
        }
        return sDecimalFormat.format(f);
    }

    /**
     * Unicode转UTF-8
     *
     * @param utfString
     * @return 解码后的字符串，失败时为空串
     */
    public static String unicode2UTF8(String utfString) {
        try {
            // Decodes percent-escapes and turns '+' into a space: "a%20b+c" gives "a b c".
            return URLDecoder.decode(utfString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatNumber(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        } else if (number > 1000000) {
            return "100万+";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#0万");
            // Integer division truncates before formatting, so 15999 shows as "1万".
            return decimalFormat.format(number / 10000);
        }
    }

    public static String formatPrice(double price) {
        // Scales down by 10000 before formatting: 1234567 becomes 123.4567, rounded to "123.46".
        return decimalDot(price / 10000, 2);
    }

    //type=1:fang type=2:num
    public static String formatPrice(double price, int type) {
        // Only type 1 divides by 10000; every other type formats the raw value with two decimals.
        if (type == 1) {
            return formatPrice(price);
        } else {
            return decimalDot(price, 2);
        }

    }

    /**
     * 判断是否是11位电话号码
     */
    public static boolean is11Number(String mobiles) {
        if (StringHelper.isEmpty(mobiles)) {
            return false;
        }
        // Matches exactly eleven ASCII digits and places no other rule on the leading digits.
        Pattern p = Pattern.compile("^[0-9][0-9][0-9]{9}$");
        Matcher m = p.matcher(mobiles);

        return m.matches();
    }

    //超过length时保留首尾各length/2个字符，中间使用…代替
    public static String formatLength(String str, int length) {
        if (str != null && str.length() > length) {
            int start = 0;
            int end = str.length();
            StringBuffer sb = new StringBuffer();
            if (str != null && str.length() > length) {
                // Keeps length/2 characters from each end, so the result has 2*(length/2)+1
                // characters: "abcdefgh" with length 6 gives "abc…fgh".
                sb.append(str.substring(start, length / 2));
                sb.append("…");
                sb.append(str.substring(end - length / 2, end));
                str = sb.toString();
            }
        }
        return str;
    }

    /**
     * 拨打电话
     *
     * @param tel
     */
    public static void callPhone(Context activity, String tel) {

        Uri uri = Uri.parse("tel:" + tel);
        // A number that already carries the tel: scheme is used as is rather than getting a second
        // prefix.
        if (tel.startsWith("tel:")) {
            uri = Uri.parse(tel);
        }

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        // Needed when the given context is not an Activity, such as the application context.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(it);
    }

    /**
     * 转换电话号码
     * 格式：138****4567
     */
    public static String convertPhone(String phone) {
        if (isEmpty(phone)) {
            return "";
        }
        if (is11Number(phone)) {
            StringBuilder sb = new StringBuilder();
            sb.append(phone.substring(0, 3));
            sb.append("****");
            // Only a valid eleven-digit number is masked: "13812345678" gives "138****5678";
            // anything else gives an empty string.
            sb.append(phone.substring(7, 11));
            return sb.toString();
        }
        return "";
    }

    /**
     * 转换账户号码
     * 格式：619****1111
     */
    public static String convertString(String phone) {
        // Seven or more characters keep the first three and the last four, and three to six keep
        // only the first three. Shorter, empty, "null" or null input is returned unchanged.
        if (!isEmpty(phone) && phone.length() >= 7) {
            StringBuilder sb = new StringBuilder();
            sb.append(phone.substring(0, 3));
            sb.append("****");
            sb.append(phone.substring(phone.length() - 4, phone.length()));
            return sb.toString();
        } else if (!isEmpty(phone) && phone.length() >= 3) {
            StringBuilder sb = new StringBuilder();
            sb.append(phone.substring(0, 3));
            sb.append("****");
            return sb.toString();
        }
        return phone;
    }


    /**
     * 复制文本到剪贴板
     */
    public static void copy(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);
        ToastUtils.show("复制成功");
    }
}
