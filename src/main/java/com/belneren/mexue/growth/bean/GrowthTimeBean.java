/*
 * One timeline entry for a year and month. It carries image links, share texts, ids, a label and a
 * growth type. Only termId can be changed after the entry is filled, through setTermId.
 */
package com.belneren.mexue.growth.bean;

import java.util.List;

public class GrowthTimeBean {
    /**
     * Keeps its underscore name, and the getter getShare_title matches it.
     */
    private String share_title;

    private int year;
    private int month;
    private List<GrowthTimeUrlBean> imgs;

    private String shareOutDesc;
    private String shareOutLink;
    private String imageId;
    private String viewImgId;
    private String timelineUrl;
    /**
     * Stored as an int, so it reads as 0 when absent.
     */
    private int moreImg;
    private String growthType;
    private String labelMsg;
    private String termId;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public List<GrowthTimeUrlBean> getImgs() {
        return imgs;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShareOutDesc() {
        return shareOutDesc;
    }

    public String getShareOutLink() {
        return shareOutLink;
    }

    public String getImageId() {
        return imageId;
    }

    public String getViewImgId() {
        return viewImgId;
    }

    public String getTimelineUrl() {
        return timelineUrl;
    }

    public int getMoreImg() {
        return moreImg;
    }

    public String getGrowthType() {
        return growthType;
    }

    /**
     * getLadelMsg returns the labelMsg field.
     */
    public String getLadelMsg() {
        return labelMsg;
    }

    public String getTermId() {
        return termId;
    }

    /**
     * The only setter in the class. It lets a caller attach a term id to an entry after the entry
     * has been read.
     */
    public void setTermId(String termId) {
        this.termId = termId;
    }

}
