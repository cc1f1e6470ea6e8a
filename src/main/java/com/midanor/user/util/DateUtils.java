/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative label. It uses minutes up to an hour,
 * hours up to a day and days up to a week, then "MM-dd" up to 30 days and the full date beyond
 * that. Empty, unparseable or future input returns an empty string.
 */
package com.midanor.user.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 日期格式字符串->转换 -> *天前 *小时前 *分钟前
     */
    private static final long ONE_MINUTE = 60;
    private static final long ONE_HOUR = 3600;
    private static final long ONE_DAY = 86400;
    /**
     * Thirty days in seconds. ONE_YEAR counts twelve of these months, which is 360 days.
     */
    private static final long ONE_MONTH = 2592000;
    private static final long ONE_WEEK = 604800;
    private static final long ONE_YEAR = 31104000;

    public static String fromToday(String dateString) {
        String result = "";
        if (TextUtils.isEmpty(dateString)) {
            return result;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return result;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Both timestamps are truncated to whole seconds so they compare against the second-based
        // constants.
        long ts = date.getTime() / 1000;
        long currentTimeStamp = new Date().getTime() / 1000;
        long times = currentTimeStamp - ts;
        if (times < 0) {
            return result;
        } else if (times <= ONE_HOUR) {
            long min = times / ONE_MINUTE;
            // Anything under 60 s reads as one minute, never zero.
            if (min == 0) {
                return "1分钟前";
            }
            return min + "分钟前";
        } else if (times <= ONE_DAY) {
            // Whole hours, floored, so exactly 86400 s gives "24小时前".
            return times / ONE_HOUR + "小时前";
        } else if (times <= ONE_WEEK) {
            return times / ONE_DAY + "天前";
        } else if (times <= ONE_MONTH) {
            format = new SimpleDateFormat("MM-dd", Locale.CHINA);
            return format.format(date);
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return format.format(date);
        }
    }
}
