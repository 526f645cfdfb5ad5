/*
 * Holds a date and a time as strings and isEnabled as an int, which defaults to 0.
 */
package com.belneren.mexue.main.bean;

public class SunSportCalendTime {
    private String date;
    private String time;
    private int isEnabled;

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getIsEnabled() {
        return isEnabled;
    }
}
