package com.garsalix.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting of times; every argument is in milliseconds unless its name says otherwise.
 */
public class DateTimeUtils {

    private DateTimeUtils() {
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** "2020-01-31 08:05:09" */
    public static String getCurrentTimeStr(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /** "01-31 08:05:09" */
    public static String getTimeStrMDHMS(long millis) {
        return format("MM-dd HH:mm:ss", millis);
    }

    /** A duration as "hh:mm:ss". */
    public static String getHHMMSS(long durationMillis) {
        long total = Math.max(0, durationMillis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", total / 3600, (total % 3600) / 60, total % 60);
    }

    public static Date timestampToDate(long millis) {
        return new Date(millis);
    }

    /** Time left as "mm:ss" (minutes may pass 59). */
    public static String getCountTimeStr(long millis) {
        long total = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d", total / 60, total % 60);
    }

    /** Time left as "d天hh:mm:ss", without the days when under one day. */
    public static String getCountTimeClassDetailStr(long millis) {
        long total = Math.max(0, millis / 1000);
        long days = total / 86400;
        long rest = total % 86400;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", rest / 3600, (rest % 3600) / 60, rest % 60);
        return days > 0 ? days + "天" + hms : hms;
    }

    /**
     * Time of a message: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd HH:mm".
     */
    public static String getNotificationMessageTitleTimeStr(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return format("HH:mm", millis);
            } else if (days == 1) {
                return "昨天 " + format("HH:mm", millis);
            }
            return format("MM-dd HH:mm", millis);
        }
        return format("yyyy-MM-dd HH:mm", millis);
    }
}
