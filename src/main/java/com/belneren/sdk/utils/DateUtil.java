/*
 * Formats times for display: the four friendly methods pass their input straight to DateUtils2,
 * while currentTime and currentTimeDay format the device clock themselves.
 */
package com.belneren.sdk.utils;

import com.belneren.mexue.util.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的显示, 交给 com.belneren.mexue.util.DateUtils2
 */
public class DateUtil {

    /** 服务器时间显示为"刚刚"、"x分钟前"、"昨天 HH:mm"等 */
    public static String friendlyTime(String time) {
        return DateUtils2.formatTime(time);
    }

    /** 同 friendlyTime, 月日之间用 separator 分隔 */
    public static String friendlyTime(String time, String separator) {
        return DateUtils2.formatTime(time, separator);
    }

    /** yyyy-MM-dd 显示为"今天"、"昨天"或 MM-dd */
    public static String friendlyTime2(String date) {
        return DateUtils2.formatDisplayTime(date);
    }

    /** 时长(毫秒)显示为 mm:ss */
    public static String timeAndDate(long millis) {
        return DateUtils2.formatDuration(millis);
    }

    /** 现在, yyyy-MM-dd HH:mm:ss */
    public static String currentTime() {
        // A new SimpleDateFormat is made on each call, because that class is not safe to share
        // across threads and no instance is kept.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** 今天, yyyy-MM-dd */
    public static String currentTimeDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
