/*
 * Carries one voice recording with its activity, author, review-status and media fields as a
 * Serializable bean. Most fields have getters only; seven have setters, and status is read against
 * the constants declared below.
 */
package com.belneren.mexue.languagesumming.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing fields changes it and prevents reading instances serialized before the change.
 */
public class MyvoiceResult implements Serializable {
    private String id;



    private String content;
    private String recordUrl;
    private String duration;
    private String regularContent;
    private String fileName;
    private String activityId;
    private String activityName;

    private String userName;
    private String userId;
    private String childId;
    private int chosen;
    private String createTime;
    /**
     * deleted is separate from the isDelete flag below; setting one leaves the other unchanged.
     */
    private int deleted;
    private String className;
    private String imgUrl;
    private String viewImgUrl;
    /**
     * getStatus returns this value as it is, and an unset int reads 0, which equals PENDINGAUDIT.
     */
    private int status;

    //0待审核，1通过，2不通过, -1不参与活动, -2草稿
    public static final int PENDINGAUDIT = 0 ;
    public static final int AUDITPASSED = 1;
    public static final int AUDITNOTADOPT = 2;
    public static final int NOT_INVOLVED_IN_ACTIVITU = -1;
    public static final int DRAFTS = -2;
    private String title;

    private String articleId;

    private String recordH5URL;
    private String activityH5URL;

    private String share_tag_id;

    /**
     * Both booleans default to false, so an object that never passed through their setters reads
     * as not deleted and not from the library.
     */
    private boolean isDelete;
    private boolean islibraryitem;//是不是从语言库点进来的数据 是 true 不是false

    /**
     * Defaults to 0 until setBackMusicType is called.
     */
    private int backMusicType;

    public boolean isIslibraryitem() {
        return islibraryitem;
    }

    public void setIslibraryitem(boolean islibraryitem) {
        this.islibraryitem = islibraryitem;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getRecordH5URL() {
        return recordH5URL;
    }

    public String getActivityH5URL() {
        return activityH5URL;
    }

    public String getShare_tag_id() {
        return share_tag_id;
    }

    public String getClassName() {
        return className;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDuration() {
        return duration;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getId() {
        return id;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getViewImgUrl() {
        return viewImgUrl;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getRegularContent() {
        return regularContent;
    }

    public String getChildId() {
        return childId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public int getChosen() {
        return chosen;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getDeleted() {
        return deleted;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public int getBackMusicType() {
        return backMusicType;
    }

    public void setBackMusicType(int backMusicType) {
        this.backMusicType = backMusicType;
    }
}
