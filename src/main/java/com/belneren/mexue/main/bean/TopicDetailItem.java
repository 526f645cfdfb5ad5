/*
 * Describes one topic with its texts, two image strings, counters, status values, creator fields,
 * time strings and a list of participant photos. Only parterPhotos and dateFlag have setters.
 * Every other field keeps its default unless filled from outside the class: null for Strings and
 * the list, 0 for ints.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class TopicDetailItem {

    private String id;
    private String title;
    private String subTitle;
    private String content;
    /**
     * img1242 and img696 are two separate image strings with separate getters. Neither falls back
     * to the other.
     */
    private String img1242;
    private String img696;
    /**
     * The view and partake counters are ints that read 0 when unset, so a missing value looks the
     * same as zero.
     */
    private int viewCount;
    private int partakeCount;
    /**
     * partakeUserCount is kept separately from partakeCount. Nothing here derives one from the
     * other.
     */
    private int partakeUserCount;
    /**
     * dateFlag is one of only two fields callers can change after construction.
     */
    private int dateFlag;

    private int type;
    private String createUserId;
    private String createUser;
    private String createUserType;
    /**
     * status, onMainPage and top are ints that default to 0. Any meaning given to their values is
     * decided by the code that reads them.
     */
    private int status;
    private int onMainPage;
    private int top;
    /**
     * createTime and updateTime are Strings, so comparing or sorting by time needs parsing first.
     */
    private String createTime;
    private String updateTime;
    /**
     * The photo list is null until set. setParterPhotos stores the caller's list reference
     * directly.
     */
    private List<String> parterPhotos;

    public int getPartakeUserCount() {
        return partakeUserCount;
    }

    public void setParterPhotos(List<String> parterPhotos) {
        this.parterPhotos = parterPhotos;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public String getImg1242() {
        return img1242;
    }

    public String getImg696() {
        return img696;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getPartakeCount() {
        return partakeCount;
    }

    public int getType() {
        return type;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCreateUserType() {
        return createUserType;
    }

    public int getStatus() {
        return status;
    }

    public int getOnMainPage() {
        return onMainPage;
    }

    public int getTop() {
        return top;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<String> getParterPhotos() {
        return parterPhotos;
    }

    public int getDateFlag() {
        return dateFlag;
    }

    public void setDateFlag(int dateFlag) {
        this.dateFlag = dateFlag;
    }
}
