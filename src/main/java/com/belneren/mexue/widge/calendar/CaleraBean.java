package com.belneren.mexue.widge.calendar;

/**
 * The calendar pop-up's position: today (year_c, month_c, day_c) and how many years and months the
 * shown month is away from it.
 */
public class CaleraBean {

    private int jumpYear;
    private int jumpMonth;
    private int year_c;
    private int month_c;
    private int day_c;

    public int getJumpYear() {
        return jumpYear;
    }

    public void setJumpYear(int jumpYear) {
        this.jumpYear = jumpYear;
    }

    public int getJumpMonth() {
        return jumpMonth;
    }

    public void setJumpMonth(int jumpMonth) {
        this.jumpMonth = jumpMonth;
    }

    public int getYear_c() {
        return year_c;
    }

    public void setYear_c(int year_c) {
        this.year_c = year_c;
    }

    public int getMonth_c() {
        return month_c;
    }

    public void setMonth_c(int month_c) {
        this.month_c = month_c;
    }

    public int getDay_c() {
        return day_c;
    }

    public void setDay_c(int day_c) {
        this.day_c = day_c;
    }
}
