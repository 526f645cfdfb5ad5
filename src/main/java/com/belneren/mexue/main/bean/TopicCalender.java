/*
 * Holds a date string, a year, a month and a day each as a string, and a flag that starts false.
 * date alone has no setter; year, month, day and flag are set one by one and are not checked
 * against date.
 */
package com.belneren.mexue.main.bean;

public class TopicCalender {
    private String date;
    private String year;
    private String month;
    private String day;
    private boolean flag;

    public String getDate() {
        return date;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
