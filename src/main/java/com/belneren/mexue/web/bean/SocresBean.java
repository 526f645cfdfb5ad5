package com.belneren.mexue.web.bean;

/**
 * One fine-arts score: the child's value and the average.
 */
public class SocresBean {

    private String data;
    private String avgData;

    public String getData() {
        return data;
    }

    public String getAvgData() {
        return avgData;
    }
}
