/*
 * Computes calendar-week boundaries and renders dates and date strings in several fixed formats
 * for display, request parameters and comparisons. Weeks run Monday to Sunday. whichDay maps a
 * date to 1–7, and the week helpers then add an offset such as 1 - whichDay (back to Monday) or 7
 * - whichDay (ahead to Sunday) before formatting. Most day-offset helpers share the single static
 * Calendar and reset it with setTime first, so their results don't depend on an earlier call.
 * Parsing helpers expect yyyy-MM-dd input and fall back to an empty string, zero or null when
 * parsing fails.
 */
package com.belneren.mexue.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间算法工具类
 * 
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtils {
	/**
	 * Shared by the day-offset helpers and messageAdaptTime, each of which resets it with setTime
	 * before use; dateStartTimeReq and chatAdapt build their own Calendar instead.
	 */
	private static final Calendar ca = Calendar.getInstance();

	/**
	 * Builds the "MM月dd日-MM月dd日" range for the Monday–Sunday week containing date; for a Wednesday
	 * whichDay is 3, so the offsets are -2 and +4.
	 */
	public static String dateShow(Date date) {
		StringBuilder str = new StringBuilder();
		int whichDay = TimeUtils.whichDay(date);
		int houTime = 7 - whichDay;
		int qianTime = 1 - whichDay;
		String qian = TimeUtils.getDate(date, qianTime);
		String hou = TimeUtils.getDate(date, houTime);
		str.append(qian).append("-").append(hou);
		return str.toString();
	}

	/**
	 * 传入一个Date与间隔天数
	 * 
	 * @param today
	 * @param num
	 * @return
	 */
	public static String getDate(Date today, int num) {
		// Adding days rolls over month and year boundaries, so num may be negative or exceed the
		// month length.
		ca.setTime(today);
		ca.add(Calendar.DATE, num);
		Date resultDate = ca.getTime(); // 结果
		return dataFormatStr(resultDate);// 得到格式化好的字符串
	}

	/**
	 * 获取传入时间是周几 周一得到1 周日得到7
	 * 
	 * @param today
	 * @return
	 */
	public static int whichDay(Date today) {
		ca.setTime(today);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7; subtracting 1 gives Monday=1 through
		// Saturday=6 and Sunday=0, which the next step turns into 7 so that Sunday ends the week.
		int weekday = ca.get(Calendar.DAY_OF_WEEK) - 1;
		if (weekday == 0) {
			weekday = 7;
		}
		return weekday;
	}

	/**
	 * Date格式化成字符串 如02月08日
	 * 
	 * @param date
	 * @return
	 */
	public static String dataFormatStr(Date date) {
		DateFormat f = new SimpleDateFormat("MM月dd日");
		String dateStr = f.format(date);
		return dateStr;
	}

	/**
	 * 传入一个时间 得到前一周的同一天
	 * 
	 * @param today
	 * @return
	 */
	public static Date getDate(Date today) {
		ca.setTime(today);
		ca.add(Calendar.DATE, -7);
		Date resultDate = ca.getTime(); // 结果
		return resultDate;
	}

	/**
	 * 传入一个时间 得到后一周的同一天
	 * 
	 * @param today
	 * @return
	 */
	public static Date getDateHo(Date today) {
		ca.setTime(today);
		ca.add(Calendar.DATE, 7);
		Date resultDate = ca.getTime(); // 结果
		return resultDate;
	}

	/**
	 * 获取传入时间的周一的时间
	 * 
	 * @param date
	 * @return
	 */
	public static int dateLast(Date date) {
		int whichDay = TimeUtils.whichDay(date);
		// Offset back to Monday, 0 when date is already a Monday; for 2014-01-15, a Wednesday, it
		// is -2 and the result is 140113.
		int qianTime = 1 - whichDay;
		return TimeUtils.getDateLast(date, qianTime);
	}

	/**
	 * 得到间隔num天后的日期数字(yyMMdd)
	 * 
	 * @param today
	 * @param num
	 * @return
	 */
	public static int getDateLast(Date today, int num) {
		ca.setTime(today);
		ca.add(Calendar.DATE, num);
		Date resultDate = ca.getTime(); // 结果
		return dataFormatLastStr(resultDate);// 得到格式化好的数字
	}

	/**
	 * 传入一个date得到yyMMdd形式的数字
	 * 
	 * @param date
	 * @return
	 */
	public static int dataFormatLastStr(Date date) {
		DateFormat f = new SimpleDateFormat("yyMMdd");
		String dateStr = f.format(date);
		// The yyMMdd digits become an int and a leading zero is dropped (2009-05-01 gives 90501);
		// numeric order still matches date order only while both dates share a century.
		int count = Integer.valueOf(dateStr);
		return count;
	}

	/**
	 * 判断dateToday是否早于dateNow所在周的周一
	 * 
	 * @param dateToday
	 * @param dateNow
	 * @return
	 */
	public static boolean isToHouDate(Date dateToday, Date dateNow) {
		// Both sides are yyMMdd ints, so true means dateToday falls on a calendar day before the
		// Monday of dateNow's week; the time of day plays no part.
		int now = TimeUtils.dataFormatLastStr(dateToday);
		int last = TimeUtils.dateLast(dateNow);
		if (now < last) {
			return true;
		} else {
			return false;
		}
	}

	public static String dateStartTimeReq(Date date) {
		// Defaults to the Monday of the week.
		return dateStartTimeReq(date, true);
	}

	/**
	 * 获取传入时间的周一或周7时间 根据flag
	 * 
	 * @param date
	 * @return
	 */
	public static String dateStartTimeReq(Date date, boolean flag) {
		int whichDay = TimeUtils.whichDay(date);
		int qianTime;
		if (flag) {
			qianTime = 1 - whichDay;
		} else {
			qianTime = 7 - whichDay;
		}
		// A local Calendar, so this method leaves the shared field untouched.
		Calendar ca = Calendar.getInstance();
		ca.setTime(date);
		ca.add(Calendar.DATE, qianTime);
		Date resultDate = ca.getTime(); // 结果
		DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		return f.format(resultDate);
	}

	/**
	 * 获得现在时间
	 * 
	 * @return返回字符串格式 yyyyMMddHHmmss
	 */
	public static String getCurrentTime() {
		// Formatted in the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * 返回一个周一到周五的string
	 * 
	 * @param date
	 * @return
	 */
	public static ArrayList<String> dateEveryDay(Date date) {
		ArrayList<String> dateArr = new ArrayList<String>();
		int whichDay = TimeUtils.whichDay(date);
		// x runs 1 to 5, giving offsets to Monday through Friday of the same week; for a Sunday
		// (7) the offsets are -6 to -2, so the list ends with the Friday two days earlier.
		for (int x = 1; x < 6; x++) {
			int timeDay = x - whichDay;
			String day = TimeUtils.getDateEve(date, timeDay);
			dateArr.add(day);
		}
		return dateArr;
	}

	/**
	 * 传入一个时间 返回其string （2013-10-02）
	 * 
	 * @param today
	 * @param num
	 * @return
	 */
	public static String getDateEve(Date today, int num) {
		ca.setTime(today);
		ca.add(Calendar.DATE, num);
		Date resultDate = ca.getTime(); // 结果
		return dataFormatStrEve(resultDate);// 得到格式化好的字符串
	}

	/**
	 * Date格式化成字符串(2013-10-02)
	 * 
	 * @param date
	 * @return
	 */
	public static String dataFormatStrEve(Date date) {
		DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = f.format(date);
		return dateStr;
	}

	/**
	 * 把 2013-12-05 这个格式改成 12/05
	 * 
	 * @param time
	 * @return
	 */
	public static String parseTimeDIandao(String time) {
		String dateStr = "";
		try {
			String format = "yyyy-MM-dd";
			DateFormat formater = new SimpleDateFormat(format);
			// SimpleDateFormat parses leniently by default, so out-of-range fields roll over
			// rather than fail; on a ParseException the empty string is returned.
			Date parse = formater.parse(time);
			DateFormat f = new SimpleDateFormat("MM/dd");
			dateStr = f.format(parse);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateStr;
	}

	/**
	 * 判断exSt是否早于leftTi
	 * 
	 * @param exSt
	 * @param leftTi
	 * @return
	 */
	public static boolean isLeftTran(String exSt, String leftTi) {
		// Both strings go through getNum, so both must be yyyy-MM-dd; the yyyyMMdd ints then
		// compare in date order.
		int exS = getNum(exSt);
		int left = getNum(leftTi);
		if (exS < left) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 传入一个时间 返回其所在周周一的字符串 (2014-01-13)
	 * 
	 * @param date
	 * @return
	 */
	public static String dateShowFirst(Date date) {
		int whichDay = TimeUtils.whichDay(date);
		int qianTime = 1 - whichDay;
		String qian = TimeUtils.getDateFirst(date, qianTime);
		return qian;
	}

	/**
	 * 返回间隔num天后的日期字符串 (2014-01-13)
	 * 
	 * @param today
	 * @param num
	 * @return
	 */
	public static String getDateFirst(Date today, int num) {
		ca.setTime(today);
		ca.add(Calendar.DATE, num);
		Date resultDate = ca.getTime(); // 结果
		DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = f.format(resultDate);
		return dateStr;
	}

	/**
	 * 把 '2013-12-05' 这个格式的时间转换成 数字（20131205）的形式 方便比较
	 * 
	 * @param str
	 * @return
	 */
	public static int getNum(String str) {
		SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Turns 2013-12-05 into 20131205; if parsing fails, str keeps its original text and
			// Integer.valueOf below throws NumberFormatException for anything that isn't plain
			// digits.
			str = sf1.format(sf2.parse(str));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Integer.valueOf(str);
	}

	/**
	 * string to date
	 * 
	 * @param str
	 * @return
	 */
	public static Date strToDate(String str) {
		// Null or empty input and unparseable text both give null, so callers must check the
		// result.
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = fmt.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 消息适配
	 * 
	 * @param d
	 * @return
	 */
	public static String messageAdaptTime(Date d) {
		String s = null;
		if (d == null) {
			return s;
		}
		try {
			// 判断现在的时间是 今年。。月。。日。 传入的时间是 不是 今年
			Date now = new Date();
			int nowYear = dataFormatIntYear(now);
			int serYear = dataFormatIntYear(d);
			// Positive only when d lies in an earlier calendar year, which is shown in full as
			// yyyy/MM/dd; a later year falls through to the day checks.
			int countYear = nowYear - serYear;

			if (countYear > 0) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
				s = formatter.format(d);
				return s;
			}

			// Rewinds the shared Calendar to 00:00:00.000 today; the later checks step back one
			// day at a time from this midnight.
			ca.setTime(now);
			ca.set(Calendar.HOUR_OF_DAY, 0);
			ca.set(Calendar.MINUTE, 0);
			ca.set(Calendar.SECOND, 0);
			ca.set(Calendar.MILLISECOND, 0);
			Date today = ca.getTime();
			// Strictly after today's midnight shows only HH:mm, so a message at exactly midnight
			// moves on to the yesterday check. Example: at 2024-03-10 15:00, a message from
			// 2024-03-09 20:00 fails here, passes the next check and gives "昨天 ".
			if (d.getTime() - today.getTime() > 0) {
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
				s = formatter.format(d);
				return s;
			}

			// Calendar is lenient by default, so on 1 January day-of-year 0 normalises to 31
			// December of the previous year.
			ca.set(Calendar.DAY_OF_YEAR, ca.get(Calendar.DAY_OF_YEAR) - 1);
			Date yesterday = ca.getTime();
			if (d.getTime() - yesterday.getTime() > 0) {
				s = "昨天 ";
				return s;
			}

			ca.set(Calendar.DAY_OF_YEAR, ca.get(Calendar.DAY_OF_YEAR) - 1);
			Date qian = ca.getTime();
			if (d.getTime() - qian.getTime() > 0) {
				s = "前天 ";
				return s;
			}

			// Older messages from the current year show as MM/dd.
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd");
			s = formatter.format(d);

		} catch (Exception e) {
			// Any runtime exception falls back to the MM月dd日 form.
			s = dataFormatStr(d);
		}
		return s;
	}

	/**
	 * 传入一个时间 返回其 int 年信息
	 * 
	 * @param date
	 * @return
	 */
	public static int dataFormatIntYear(Date date) {
		// Four-digit year in the default time zone, which the two adapters use to test whether a
		// date falls in an earlier year.
		DateFormat f = new SimpleDateFormat("yyyy");
		String dateStr = f.format(date);
		int y = Integer.valueOf(dateStr);
		return y;
	}

	/**
	 * 聊天界面消息适配
	 * 
	 * @param d
	 * @return
	 */
	public static String chatAdapt(Date d) {
		String s = null;
		if (d == null) {
			return s;
		}
		try {
			Date now = new Date();
			int nowYear = dataFormatIntYear(now);
			int serYear = dataFormatIntYear(d);
			int countYear = nowYear - serYear;

			// Same year rule as messageAdaptTime, but every bucket here also carries HH:mm, for
			// example "昨天 20:00" instead of "昨天 ".
			if (countYear > 0) {
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy/MM/dd HH:mm");
				s = formatter.format(d);
				return s;
			}

			// A local Calendar, so this method doesn't change the shared field.
			Calendar cal = Calendar.getInstance();
			cal.setTime(now);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			Date today = cal.getTime();
			if (d.getTime() - today.getTime() > 0) {
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
				s = formatter.format(d);
				return s;
			}

			cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) - 1);
			Date yesterday = cal.getTime();
			if (d.getTime() - yesterday.getTime() > 0) {
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
				s = "昨天 " + formatter.format(d);
				return s;
			}

			cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) - 1);
			Date qian = cal.getTime();
			if (d.getTime() - qian.getTime() > 0) {
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
				s = "前天 " + formatter.format(d);
				return s;
			}

			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm");
			s = formatter.format(d);

		} catch (Exception e) {
			s = dataFormatStr(d);
		}

		return s;

	}

	/*
	 * 用来将字符串转成字符串格式 输入：2013-09-01 返回：09月01日
	 */
	public static String parseStringToDate(String time) {
		// The empty string is returned when time can't be parsed.
		String dateStr = "";
		try {
			String format = "yyyy-MM-dd";
			DateFormat formater = new SimpleDateFormat(format);
			Date parse = formater.parse(time);
			DateFormat f = new SimpleDateFormat("MM月dd日");
			dateStr = f.format(parse);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateStr;
	}

	/*
	 * 用来将字符转成年 输入：2013-09-01 返回：2013
	 */
	public static int parseStringToYear(String time) {
		// Zero is returned when time can't be parsed, as in the month and day variants; parsing to
		// int drops leading zeros, so 2013-09-01 gives 9 and 1 there.
		int year = 0;
		try {
			String format = "yyyy-MM-dd";
			DateFormat formater = new SimpleDateFormat(format);
			Date parse = formater.parse(time);
			DateFormat f = new SimpleDateFormat("yyyy");
			String dateStr = f.format(parse);
			year = Integer.parseInt(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return year;
	}

	/*
	 * 用来将字符转成月 输入：2013-09-01 返回：9
	 */
	public static int parseStringToMonth(String time) {
		int month = 0;
		try {
			String format = "yyyy-MM-dd";
			DateFormat formater = new SimpleDateFormat(format);
			Date parse = formater.parse(time);
			DateFormat f = new SimpleDateFormat("MM");
			String dateStr = f.format(parse);
			month = Integer.parseInt(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return month;
	}

	/*
	 * 用来将字符转成日 输入：2013-09-01 返回：1
	 */
	public static int parseStringToDay(String time) {
		int day = 0;
		try {
			String format = "yyyy-MM-dd";
			DateFormat formater = new SimpleDateFormat(format);
			Date parse = formater.parse(time);
			DateFormat f = new SimpleDateFormat("dd");
			String dateStr = f.format(parse);
			day = Integer.parseInt(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return day;
	}

	public static String timeFormat(long timeMillis, String pattern) {
		// Locale.CHINA fixes the language of any names in the pattern, while the time zone stays
		// the device default.
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		return format.format(new Date(timeMillis));
	}

	public static String formatPhotoDate(long time) {
		return timeFormat(time, "yyyy-MM-dd");
	}

	public static String formatPhotoDate(String path) {
		File file = new File(path);
		// An existing file is dated by its last-modified time; a missing path gives the fixed
		// string 1970-01-01.
		if (file.exists()) {
			long time = file.lastModified();
			return formatPhotoDate(time);
		}
		return "1970-01-01";
	}

}
