/*
 * Serializable holder for one day's column of the outside-school schedule: its weekday, its date,
 * its lessons and a flag marking today.
 */
package com.belneren.mexue.bean;

import java.io.Serializable;

/**
 * 校外课表按天整理后的一列: 星期、日期、是否今天、当天的课程
 */
public class FormatOutsideScheduleBean implements Serializable {

    /**
     * False by default, so a column counts as today only when something sets it.
     */
    private boolean current;
    private String weekDay;
    private String day;
    /**
     * Null until setList is called; each entry is a WeekSyllabusBean nested in
     * OutsideSchoolScheduleBean.
     */
    private java.util.List<OutsideSchoolScheduleBean.WeekSyllabusBean> list;

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public java.util.List<OutsideSchoolScheduleBean.WeekSyllabusBean> getList() {
        return list;
    }

    public void setList(java.util.List<OutsideSchoolScheduleBean.WeekSyllabusBean> list) {
        this.list = list;
    }
}
