/*
 * Calendar arithmetic for a month view: a leap-year test, month lengths, and the weekday on which
 * a month starts. The two int fields keep the last result of daysInMonth and weekdayOfFirstDay, so
 * an instance carries state from one call to the next.
 */
package com.belneren.mexue.util;

import java.util.Calendar;

public class CalendarUtils {

    private int monthDays = 0;
    private int weekdayIndex = 0;

    // 是否为闰年
    public boolean isLeapYear(int year) {
        // A year divisible by 400 is a leap year, and one divisible by 100 but not by 400 is not;
        // any other year is a leap year when divisible by 4. For example, 300 gives false, while
        // 400 and 8 give true.
        if (year % 100 == 0 && year % 400 == 0) {
            return true;
        } else if (year % 100 != 0 && year % 4 == 0) {
            return true;
        } else {
            return false;
        }
    }

    // 某年某月有多少天
    public int daysInMonth(boolean isLeapYear, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                monthDays = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                monthDays = 30;
                break;
            case 2:
                if (isLeapYear) {
                    monthDays = 29;
                } else {
                    monthDays = 28;
                }

        }
        // A month outside 1 to 12 matches no case, so this returns the value left by the previous
        // call, or 0 on a fresh instance.
        return monthDays;
    }

    //某年某月的第一天是星期几
    public int weekdayOfFirstDay(int currentYear, int currentMonth) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence currentMonth - 1; a lenient Calendar rolls month
        // 13 into January of the next year.
        calendar.set(currentYear, currentMonth - 1, 1);
        //DAY_OF_WEEK 为 1~7（周日为 1），减 1 后为 0~6
        weekdayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekdayIndex;
    }
}
