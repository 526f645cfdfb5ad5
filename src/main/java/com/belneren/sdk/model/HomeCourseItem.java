/*
 * One course in the home course module: title, description, image, price, buy count, target, and
 * channel and type codes.
 */
package com.belneren.sdk.model;

/**
 * 首页课程模块中的一门课
 */
public class HomeCourseItem {

    private String courseTitle;
    private String courseDesc;
    private String courseImg;
    /**
     * price and buyNum are strings, so they are kept as text rather than numbers.
     */
    private String price;
    private String buyNum;
    private String target;
    private int channel;
    /**
     * courseType and contentType are ints here, while HomeContentDetail keeps the same names as
     * strings, so values do not move between the two without conversion.
     */
    private int courseType;
    private int contentType;

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getPrice() {
        return price;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getTarget() {
        return target;
    }

    public int getChannel() {
        return channel;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getContentType() {
        return contentType;
    }
}
