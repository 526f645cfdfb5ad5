package com.belneren.mexue.util;

/**
 * Times of records as the older lists show them.
 */
public class TimeUtil {

    /** A "yyyy-MM-dd HH:mm:ss" time as DateUtil.friendlyTime gives it. */
    public static String formatTime(String time) {
        return DateUtil.friendlyTime(time);
    }

    /** Whether two "yyyy-MM-dd HH:mm:ss" times fall on the same day. */
    public static boolean isSameDay(String time, String other) {
        return time != null && other != null && time.length() >= 10 && time.regionMatches(0, other, 0, 10);
    }
}
