/*
 * Payload of course time slots for a whole week, with one list per day, from week1 for Monday
 * through week7 for Sunday, each with a getter and setter. The lists are stored exactly as passed,
 * with no copy and no default, so a day that is never set stays null.
 */
package com.belneren.mexue.model.schedule;

import java.util.List;

public class PublishOutsideCourseModel {
    /**
     * The number in each field name is the day index, so week1 lines up with the AlarmItem weekday
     * value 1 and week7 with 7.
     */
    private List<ScheduleTimeItem> week1;//周一
    private List<ScheduleTimeItem> week2;
    private List<ScheduleTimeItem> week3;
    private List<ScheduleTimeItem> week4;
    private List<ScheduleTimeItem> week5;
    private List<ScheduleTimeItem> week6;//周六
    private List<ScheduleTimeItem> week7;//周日

    public List<ScheduleTimeItem> getWeek1() {
        return week1;
    }

    public void setWeek1(List<ScheduleTimeItem> week1) {
        this.week1 = week1;
    }

    public List<ScheduleTimeItem> getWeek2() {
        return week2;
    }

    public void setWeek2(List<ScheduleTimeItem> week2) {
        this.week2 = week2;
    }

    public List<ScheduleTimeItem> getWeek3() {
        return week3;
    }

    public void setWeek3(List<ScheduleTimeItem> week3) {
        this.week3 = week3;
    }

    public List<ScheduleTimeItem> getWeek4() {
        return week4;
    }

    public void setWeek4(List<ScheduleTimeItem> week4) {
        this.week4 = week4;
    }

    public List<ScheduleTimeItem> getWeek5() {
        return week5;
    }

    public void setWeek5(List<ScheduleTimeItem> week5) {
        this.week5 = week5;
    }

    public List<ScheduleTimeItem> getWeek6() {
        return week6;
    }

    public void setWeek6(List<ScheduleTimeItem> week6) {
        this.week6 = week6;
    }

    public List<ScheduleTimeItem> getWeek7() {
        return week7;
    }

    public void setWeek7(List<ScheduleTimeItem> week7) {
        this.week7 = week7;
    }
}
