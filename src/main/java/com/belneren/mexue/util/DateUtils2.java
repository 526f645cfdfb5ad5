/*
 * Formats, parses and does arithmetic on dates. Every call builds a new SimpleDateFormat in
 * Locale.CHINA through formatOf, so no formatter is shared between threads. Server times go
 * through parseServerTime, which accepts digit strings as seconds or milliseconds, or one of three
 * text patterns tried from most to least precise. Most methods that take a String give back the
 * input, or "" for null, when it cannot be parsed, while parse and parseDate throw. currentYear,
 * currentMonth and currentDay are fixed when the class loads and do not follow the clock
 * afterwards.
 */
package com.belneren.mexue.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 日期的格式化、解析和计算; 日期串为 yyyy-MM-dd, 时间串为 yyyy-MM-dd HH:mm(:ss)
 */
public class DateUtils2 {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String DATE_TIME_SECONDS = "yyyy-MM-dd HH:mm:ss";
    /** 今天的年、月(0 为一月)、日, 取自类加载时 */
    public static int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    public static int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
    public static int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Sunday is 1 and Saturday is 7.
     */
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * A fresh formatter is built on each call because SimpleDateFormat keeps mutable parsing
     * state.
     */
    private static SimpleDateFormat formatOf(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * Returns null for empty or unparsable text. DateFormat.parse(String) may stop once the
     * pattern is matched, so text after the match is ignored; this is what lets a date-only
     * pattern read a full timestamp.
     */
    private static Date parse(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return formatOf(pattern).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 服务器时间: 毫秒数或 yyyy-MM-dd HH:mm(:ss) 或 yyyy-MM-dd
     */
    private static Date parseServerTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        // Example: a 10-digit value such as 1234567890 is taken as seconds and multiplied by 1000.
        // Digit strings of 11 to 13 digits are used as milliseconds as they are.
        if (text.matches("\\d{10,13}")) {
            long value = Long.parseLong(text);
            return new Date(text.length() == 10 ? value * 1000 : value);
        }
        // The longest pattern is tried first. Because a shorter pattern also accepts a longer
        // string, trying DATE first would drop the time, and trying DATE_TIME first would drop the
        // seconds.
        Date date = parse(text, DATE_TIME_SECONDS);
        if (date == null) date = parse(text, DATE_TIME);
        if (date == null) date = parse(text, DATE);
        return date;
    }

    private static Calendar calendarOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    // ------------------------- 格式化 -------------------------

    public static String format(Date date) {
        return formatDate(date);
    }

    /** yyyy-MM-dd */
    public static String formatDate(Date date) {
        return date == null ? "" : formatOf(DATE).format(date);
    }

    /** 服务器时间的日期部分 yyyy-MM-dd */
    public static String formatDate(String time) {
        Date date = parseServerTime(time);
        // Unparsable text comes back unchanged and null becomes "", so a bad server value still
        // shows something.
        return date == null ? (time == null ? "" : time) : formatDate(date);
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatDateTime(Date date) {
        return date == null ? "" : formatOf(DATE_TIME).format(date);
    }

    public static String formatDateTime(String time) {
        Date date = parseServerTime(time);
        return date == null ? (time == null ? "" : time) : formatDateTime(date);
    }

    /** yyyy年MM月dd日 */
    public static String formatDisplayDate(Date date) {
        return date == null ? "" : formatOf("yyyy年MM月dd日").format(date);
    }

    /** yyyy年MM月 */
    public static String formatMonth(Date date) {
        return date == null ? "" : formatOf("yyyy年MM月").format(date);
    }

    /** yyyy年MM月 */
    public static String formatYearMonth(Date date) {
        return formatMonth(date);
    }

    /**
     * 列表中的发布时间: 一分钟内"刚刚", 一小时内"x分钟前", 今天"HH:mm", 昨天"昨天 HH:mm",
     * 今年"MM-dd HH:mm", 更早"yyyy-MM-dd"
     */
    public static String formatTime(String time) {
        // With "-" the output reads as MM-dd HH:mm and yyyy-MM-dd.
        return formatTime(time, "-");
    }

    /**
     * 同 formatTime, 月日之间用 separator 分隔
     */
    public static String formatTime(String time, String separator) {
        Date date = parseServerTime(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = calendarOf(date);
        // A negative diff, meaning a time in the future, skips the 刚刚 and minutes branches and
        // falls through to the day checks.
        long diff = now.getTimeInMillis() - then.getTimeInMillis();
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            // Example: 150000 ms ago gives 150000 / 60000 = 2, shown as 2分钟前; any partial minute
            // is dropped.
            return diff / (60 * 1000L) + "分钟前";
        }
        if (sameDay(now, then)) {
            return formatOf("HH:mm").format(date);
        }
        Calendar yesterday = Calendar.getInstance();
        // sameDay compares only the year and the day of the year, so any time on the previous
        // calendar day matches, whatever its hour.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (sameDay(yesterday, then)) {
            return "昨天 " + formatOf("HH:mm").format(date);
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // The separator is used between month and day here, and between year, month and day
            // below; for example, "/" gives MM/dd HH:mm.
            return formatOf("MM" + separator + "dd HH:mm").format(date);
        }
        return formatOf("yyyy" + separator + "MM" + separator + "dd").format(date);
    }

    /**
     * yyyy-MM-dd 显示为"今天"、"昨天"或 MM-dd, 不是今年的显示原日期
     */
    public static String formatDisplayTime(String dateStr) {
        // DATE also reads the date at the start of a string that has a time after it, so only the
        // day matters here.
        Date date = parse(dateStr, DATE);
        if (date == null) {
            return dateStr == null ? "" : dateStr;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = calendarOf(date);
        if (sameDay(now, then)) {
            return "今天";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (sameDay(yesterday, then)) {
            return "昨天";
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return formatOf("MM-dd").format(date);
        }
        // For other years the original text is returned, not a reformatted copy.
        return dateStr;
    }

    /**
     * 时长(毫秒)显示为 mm:ss, 一小时以上为 HH:mm:ss
     */
    public static String formatDuration(Long millis) {
        // Null and negative lengths count as zero. Example: 3725000 ms gives 3725 s, which is 1 h
        // 2 min 5 s, shown as 01:02:05.
        long totalSeconds = millis == null ? 0 : Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /** 今天 yyyyMMdd */
    public static String getTodayDate() {
        return formatOf("yyyyMMdd").format(new Date());
    }

    // ------------------------- 解析 -------------------------

    /**
     * 服务器时间 yyyy-MM-dd HH:mm:ss(或 yyyy-MM-dd HH:mm、yyyy-MM-dd、毫秒数)
     */
    public static Date parse(String time) throws ParseException {
        Date date = parseServerTime(time);
        if (date == null) {
            throw new ParseException("Unparseable date: " + time, 0);
        }
        return date;
    }

    /** yyyy-MM-dd, 不合法时抛出 ParseException */
    public static Date parseDate(String dateStr) throws ParseException {
        // dateStr must not be null because it is trimmed before parsing. The parse is lenient
        // here, unlike isValidDate.
        return formatOf(DATE).parse(dateStr.trim());
    }

    /** yyyy-MM-dd 或 yyyy-MM-dd HH:mm:ss 的那一天 */
    public static Date parseDay(String dateStr) {
        Date date = parseServerTime(dateStr);
        if (date == null) {
            return null;
        }
        // Going through formatDate and back drops the time, which gives midnight of that day in
        // the default time zone.
        return parse(formatDate(date), DATE);
    }

    /** yyyy-MM-dd HH */
    public static Date parseDateHour(String text) {
        Date date = parse(text, "yyyy-MM-dd HH");
        // A string without an hour fails the first pattern and is then read by the general server
        // formats.
        return date != null ? date : parseServerTime(text);
    }

    /** yyyy-MM */
    public static Date parseYearMonth(String text) {
        // Because parsing stops once the pattern is matched, a full yyyy-MM-dd also parses, as the
        // first day of its month.
        return parse(text, "yyyy-MM");
    }

    // ------------------------- 计算 -------------------------

    public static int getYear(Date date) {
        // date must not be null, since calendarOf passes it straight to Calendar.setTime.
        return calendarOf(date).get(Calendar.YEAR);
    }

    /** 月份, 0 为一月(同 Calendar.MONTH) */
    public static int getMonth(Date date) {
        // The month is 0-based, so add 1 before showing it to a user.
        return calendarOf(date).get(Calendar.MONTH);
    }

    /** month 0 为一月 */
    public static Date getFirstDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear removes the time of day, so the result is midnight at the start of the month. The
        // calendar is lenient, so month 12 rolls into January of the next year.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getTime();
    }

    /** 是否为一周的第一天(周一) */
    public static boolean isWeekStart(Date date) {
        // The check uses the actual weekday, not the locale's first day of the week, which is
        // Sunday in many locales.
        return calendarOf(date).get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = calendarOf(date);
        // Calendar.add carries over month and year ends; for example, adding 3 days to the 30th of
        // a 31-day month gives the 2nd of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date minusDays(Date date, int days) {
        return addDays(date, -days);
    }

    public static Date addMonths(Date date, int months) {
        Calendar calendar = calendarOf(date);
        // When the target month is shorter, the day is clamped; for example, one month after 31
        // January gives the last day of February.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    public static Date minusMonths(Date date, int months) {
        return addMonths(date, -months);
    }

    /**
     * HH:mm 加上若干分钟, 结果为 HH:mm
     */
    public static String addMinutes(String time, int minutes) {
        // A bare HH:mm falls on the epoch day, so going past midnight wraps around: 23:30 plus 45
        // minutes gives 00:15. Text that cannot be parsed is returned unchanged.
        Date date = parse(time, "HH:mm");
        if (date == null) {
            return time;
        }
        Calendar calendar = calendarOf(date);
        calendar.add(Calendar.MINUTE, minutes);
        return formatOf("HH:mm").format(calendar.getTime());
    }

    /**
     * 开始时间 HH:mm 加时长(分钟)得到结束时间
     */
    public static String getEndTime(String startTime, int timeLength) {
        return addMinutes(startTime, timeLength);
    }

    /**
     * date(yyyy-MM-dd)所在周的七天, 周一到周日; 每项 dateStr 为 yyyy-MM-dd, weekStr 为周几
     */
    public static List<Map<String, String>> getWeekDates(String date) {
        // An unparsable date gives an empty list, not null.
        List<Map<String, String>> list = new ArrayList<>();
        Date day = parse(date, DATE);
        if (day == null) {
            return list;
        }
        Calendar calendar = calendarOf(day);
        // Example: a Sunday has DAY_OF_WEEK 1, and (1 + 5) % 7 = 6, so the week starts at the
        // Monday six days earlier; a Monday (2) gives 0.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;   //距周一的天数
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        for (int i = 0; i < 7; i++) {
            Map<String, String> item = new HashMap<>();
            item.put("dateStr", formatDate(calendar.getTime()));
            item.put("weekStr", WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            list.add(item);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    public static List<Map<String, String>> getWeekDateList(String date) {
        return getWeekDates(date);
    }

    // ------------------------- 判断 -------------------------

    /** yyyy-MM-dd 是否为今天 */
    public static boolean isToday(String dateStr) {
        Date date = parseDay(dateStr);
        return date != null && sameDay(Calendar.getInstance(), calendarOf(date));
    }

    /** yyyy-MM-dd 是否为今天或更早 */
    public static boolean isTodayOrEarlier(String dateStr) {
        // parseDay yields midnight, so any earlier day passes the before test against the current
        // moment.
        Date date = parseDay(dateStr);
        if (date == null) {
            return false;
        }
        return isToday(dateStr) || date.before(new Date());
    }

    /** 是否为合法的 yyyy-MM-dd */
    public static boolean isValidDate(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return false;
        }
        SimpleDateFormat format = formatOf(DATE);
        // Strict mode rejects out-of-range parts such as month 13 or day 32, which the lenient
        // parsing elsewhere in this class would roll over.
        format.setLenient(false);
        try {
            format.parse(dateStr.trim());
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** yyyy-MM-dd 是否在今天之后 */
    public static boolean isFutureDate(String dateStr) {
        Date date = parseDay(dateStr);
        // Today is excluded explicitly; the midnight of any later day is after now, so a later day
        // passes.
        return date != null && !isToday(dateStr) && date.after(new Date());
    }

    /**
     * 结束时间不晚于开始时间(或无法解析)时为 true
     */
    public static boolean isTimeRangeInvalid(String beginTime, String endTime) {
        // Both ends accept any server format. Equal times count as invalid, and so does a side
        // that fails to parse.
        Date begin = parseServerTime(beginTime);
        Date end = parseServerTime(endTime);
        if (begin == null || end == null) {
            return true;
        }
        return !end.after(begin);
    }
}
