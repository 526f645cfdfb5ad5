/*
 * Builds a two-language week heading from a week number offset by two, so week 3 is the first week
 * and week 20 the eighteenth. For example, week 5 gives 第三周 / THE THIRD WEEK.
 */
package com.belneren.mexue.util;

public class WeekTitleUtils {

	/**
	 * 获取周标题
	 */
	public static String getWeekTitle(int week) {
		StringBuffer sb = new StringBuffer();
		sb.append("第");
		// Numbers outside 3 to 20 match no case in either switch, so only the fixed parts remain:
		// 第周 / THE  WEEK, with two spaces.
		switch (week) {
		case 3:
			sb.append("一");
			break;
		case 4:
			sb.append("二");
			break;
		case 5:
			sb.append("三");
			break;
		case 6:
			sb.append("四");
			break;
		case 7:
			sb.append("五");
			break;
		case 8:
			sb.append("六");
			break;
		case 9:
			sb.append("七");
			break;
		case 10:
			sb.append("八");
			break;
		case 11:
			sb.append("九");
			break;
		case 12:
			sb.append("十");
			break;
		case 13:
			sb.append("十一");
			break;
		case 14:
			sb.append("十二");
			break;
		case 15:
			sb.append("十三");
			break;
		case 16:
			sb.append("十四");
			break;
		case 17:
			sb.append("十五");
			break;
		case 18:
			sb.append("十六");
			break;
		case 19:
			sb.append("十七");
			break;
		case 20:
			sb.append("十八");
			break;
		}
		sb.append(weekPrefix);
		sb.append(theWord);
		// The same numbers as the first switch, so the Chinese and English ordinals always agree.
		switch (week) {
		case 3:
			sb.append("FIRST");
			break;
		case 4:
			sb.append("SECOND");
			break;
		case 5:
			sb.append("THIRD");
			break;
		case 6:
			sb.append("FOURTH");
			break;
		case 7:
			sb.append("FIFTH");
			break;
		case 8:
			sb.append("SIXTH");
			break;
		case 9:
			sb.append("SEVENTH");
			break;
		case 10:
			sb.append("EIGHTH");
			break;
		case 11:
			sb.append("NINTH");
			break;
		case 12:
			sb.append("TENTH");
			break;
		case 13:
			sb.append("ELEVENTH");
			break;
		case 14:
			sb.append("TWELFTH");
			break;
		case 15:
			sb.append("THIRTEENTH");
			break;
		case 16:
			sb.append("FOURTEENTH");
			break;
		case 17:
			sb.append("FIFTEENTH");
			break;
		case 18:
			sb.append("SIXTEENTH");
			break;
		case 19:
			sb.append("SEVENTEENTH");
			break;
		case 20:
			sb.append("EIGHTEENTH");
			break;
		}
		sb.append(weekSuffix);

		return sb.toString();
	}

	/**
	 * Static fields are set when the class initializes, so they hold their values before
	 * getWeekTitle first runs, even though they are declared after it.
	 */
	private static String weekPrefix = "周 / ";
	private static String theWord = "THE ";
	private static String weekSuffix = " WEEK";

}
