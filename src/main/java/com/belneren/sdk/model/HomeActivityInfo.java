/*
 * A home page activity: image, time description, join count and target. joinNumber is a String,
 * not a number, so no arithmetic is done on it here.
 */
package com.belneren.sdk.model;

/**
 * 首页活动
 */
public class HomeActivityInfo {

    private String img;
    private String timeDesc;
    private String joinNumber;
    private String target;

    public String getImg() {
        return img;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public String getJoinNumber() {
        return joinNumber;
    }

    public String getTarget() {
        return target;
    }
}
