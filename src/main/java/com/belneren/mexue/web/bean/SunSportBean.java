package com.belneren.mexue.web.bean;

/**
 * Sunshine-sport hours of one item, shown in the physical histogram.
 */
public class SunSportBean {

    private String name;
    private String hours;

    public String getName() {
        return name;
    }

    public String getHours() {
        return hours;
    }
}
