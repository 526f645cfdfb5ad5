package com.belneren.mexue.web.bean;

/**
 * One music score: the child's value and the average.
 */
public class SocresBeanX {

    private String data;
    private String avgData;

    public String getData() {
        return data;
    }

    public String getAvgData() {
        return avgData;
    }
}
