package com.belneren.mexue.util;

/**
 * Times of records as the older lists show them.
 */
public class TimeUtil {

    /** A "yyyy-MM-dd HH:mm:ss" time as DateUtil.friendlyTime gives it. */
    public static String formatTime(String time) {
        return DateUtil.friendlyTime(time);
    }
}
