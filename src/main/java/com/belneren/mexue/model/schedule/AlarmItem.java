/*
 * Describes a weekly course reminder as an hour, a minute, a weekday number and a name. The
 * four-argument constructor derives the time by shifting the course start time back by a given
 * number of minutes through ScheduleUtils. It then maps a Chinese weekday label to a number from 1
 * to 7.
 */
package com.belneren.mexue.model.schedule;

import com.belneren.sdk.utils.ScheduleUtils;

import java.util.Calendar;

public class AlarmItem {

    //提醒时间
    private int hour;
    private int minute;
    //提醒的星期
    private int week;

    private String name;

    public AlarmItem() {}

    /**
     *
     * @param week 星期几
     * @param startTime 课程开始时间
     * @param forwardMinute 向前推移的分钟数
     * @param name 名称
     */
    public AlarmItem(String week, String startTime, int forwardMinute,String name){

        // forwardMinute is passed negated, so a value of 10 asks ScheduleUtils for ten minutes
        // before startTime. The hour and minute are then read from the returned Calendar in
        // 24-hour form.
        Calendar calendar = ScheduleUtils.addTimeReturnCalendar(startTime,0 - forwardMinute);

        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);

        // 周一 maps to 1 and 周日 to 7. A label that matches none of the seven leaves week at 0, and a
        // null week throws a NullPointerException.
        if (week.equals("周一")) {
            this.week = 1;
        } else if (week.equals("周二")) {
            this.week = 2;
        } else if (week.equals("周三")) {
            this.week = 3;
        } else if (week.equals("周四")) {
            this.week = 4;
        } else if (week.equals("周五")) {
            this.week = 5;
        } else if (week.equals("周六")) {
            this.week = 6;
        } else if (week.equals("周日")) {
            this.week = 7;
        }

        this.name = name;

    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getWeek() {
        return week;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getName() {
        return name;
    }
}
