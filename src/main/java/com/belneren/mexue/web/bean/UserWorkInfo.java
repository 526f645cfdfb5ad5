/*
 * Holds one hand-copy work. userId, status, ballot and dataType have setters; every other field is
 * read-only. Because status, ballot and dataType can be changed in place, a changed state, vote
 * count or row kind can be stored back into the same object. The work types list is handed out by
 * reference, not copied.
 */
package com.belneren.mexue.web.bean;

import java.util.List;

/**
 * A hand-copy work with its author, state, votes, types and share text; dataType is the list row kind.
 */
public class UserWorkInfo {

    private String opusId;
    /**
     * userId has a setter but no getter, so it can be written through this class but not read
     * back.
     */
    private String userId;
    private String code;
    private String workTitle;
    private String opusSubject;
    private String opusImg;
    private String imageId;
    private String viewImgId;
    private String studentName;
    private String studentPhoto;
    private String schoolName;
    private int status;
    /**
     * ballot is a plain int; nothing here keeps it from going below zero or wrapping past
     * Integer.MAX_VALUE.
     */
    private int ballot;
    private int dataType;
    /**
     * getWorkTypes returns the stored list itself, so a setSelect call on one of its entries
     * changes this object as well.
     */
    private List<UserInfoWorkTypeBean> workTypes;
    /**
     * The three share fields and regularContent are read-only and returned as stored, which may be
     * null.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String regularContent;

    public String getOpusId() {
        return opusId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCode() {
        return code;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public String getOpusSubject() {
        return opusSubject;
    }

    public String getOpusImg() {
        return opusImg;
    }

    public String getImageId() {
        return imageId;
    }

    public String getViewImgId() {
        return viewImgId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentPhoto() {
        return studentPhoto;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBallot() {
        return ballot;
    }

    public void setBallot(int ballot) {
        this.ballot = ballot;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public List<UserInfoWorkTypeBean> getWorkTypes() {
        return workTypes;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getRegularContent() {
        return regularContent;
    }
}
