/*
 * Describes one hot activity card and can be Java-serialized. It holds ids, titles, image strings,
 * counters and a time string. Only activityId, activityTitle, type and ypDetailUrl have setters.
 * The rest keep their defaults unless filled from outside the class.
 */
package com.belneren.mexue.main.bean;

import java.io.Serializable;

public class TeamFeedBackHotActivitysBean implements Serializable {
    private String activityId;  //活动Id
    /**
     * activityTitle starts as "", while title and every other String field start null, so only
     * this one is safe to display without a null check.
     */
    private String activityTitle = "";
    /**
     * img and imgUrl are two separate image fields with separate getters. Neither falls back to
     * the other.
     */
    private String img;
    /**
     * The int counters readCount, rate and partakeCount read 0 when unset, so zero cannot be told
     * apart from a missing value.
     */
    private int readCount;

    private String managerType;
    /**
     * rateDesc is text kept alongside the int rate. Nothing here derives one from the other.
     */
    private String rateDesc;
    private int rate;
    private int partakeCount;
    private String time;
    private String title;
    private String imgUrl;

    /**
     * type is an int that reads 0 when unset. setType changes it directly.
     */
    private int type;
    private String ypDetailUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getRateDesc() {
        return rateDesc;
    }

    public int getRate() {
        return rate;
    }

    public int getPartakeCount() {
        return partakeCount;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getManagerType() {
        return managerType;
    }

    public String getImg() {
        return img;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getYpDetailUrl() {
        return ypDetailUrl;
    }

    public void setYpDetailUrl(String ypDetailUrl) {
        this.ypDetailUrl = ypDetailUrl;
    }
}
