/*
 * Formats an epoch-millisecond time as text, building a new SimpleDateFormat on every call so no
 * formatter instance is shared between threads.
 */
package com.midanor.dtbase.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtil {

    /**
     * Milliseconds since 1970 as "yyyy-MM-dd HH:mm:ss" in the device's time zone.
     */
    public static String dateToSecondString(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date(time));
    }
}
