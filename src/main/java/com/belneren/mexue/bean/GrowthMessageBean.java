/*
 * Carries one growth-record message as plain text fields: which record it concerns, a type, the
 * acting user's name and photo, an image, the message content and when it was created. There is no
 * logic, and each setter stores its argument as given. Serializable lets an instance travel in an
 * Intent or Bundle.
 */
package com.belneren.mexue.bean;

import java.io.Serializable;

/**
 * 成长消息: 谁对哪条成长记录做了什么
 */
public class GrowthMessageBean implements Serializable {

    private String recordId;
    /**
     * type is free text; nothing here restricts its values.
     */
    private String type;
    private String userName;
    private String photoUrl;
    private String imageUrl;
    private String content;
    /**
     * createdTime stays a string, so any parsing or ordering is up to the reader.
     */
    private String createdTime;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
