/*
 * Holds a start and end time, an address name, lng, lat and a range, all kept as strings, so any
 * number in them has to be parsed by the caller.
 */
package com.belneren.mexue.main.bean;

public class CheckOnWorkSettingBean {
    private String startTimes;
    private String endTimes;
    private String addressName;
    private String lng;
    private String lat;
    private String range;

    public String getStartTimes() {
        return startTimes;
    }

    public String getEndTimes() {
        return endTimes;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getRange() {
        return range;
    }
}
