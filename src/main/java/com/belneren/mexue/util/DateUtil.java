package com.belneren.mexue.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the older screens show them.
 */
public class DateUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * A "yyyy-MM-dd HH:mm:ss" time as 刚刚, n分钟前, n小时前, 昨天 HH:mm, or MM-dd HH:mm within the
     * year and yyyy-MM-dd before it. Text that is not such a time is returned as it is.
     */
    public static String friendlyTime(String time) {
        if (time == null || time.length() == 0) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat(FULL, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff >= 0 && isSameDay(then, now)) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(then, yesterday)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String getDate() {
        return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date());
    }

    /** Today as yyyy-MM-dd. */
    public static String getDate2() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** A length in milliseconds as mm:ss, or HH:mm:ss from an hour on. */
    public static String timeAndDate(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }
}
