/*
 * One statistic entry: a name, an icon, a colorValue, a percent and a time, with even the percent
 * and time kept as strings, so callers parse them.
 */
package com.belneren.mexue.main.bean;

public class SunSportStatisticDataBean {
    private String name;
    private String icon;
    private String colorValue;
    private String percent;
    private String time;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getColorValue() {
        return colorValue;
    }

    public String getPercent() {
        return percent;
    }

    public String getTime() {
        return time;
    }
}
