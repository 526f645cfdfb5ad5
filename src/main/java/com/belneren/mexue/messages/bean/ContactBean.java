package com.belneren.mexue.messages.bean;

import java.io.Serializable;

/**
 * One person (or the class group row) of the address book. srot holds the section letter that the
 * list is sorted and headed by; check is the row's state in multi-choice mode.
 */
public class ContactBean implements Serializable {
    private String id;
    private String userName;
    private String trueName;
    private String photoUrl;
    private String type;
    private String srot;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSrot() {
        return srot;
    }

    public void setSrot(String srot) {
        this.srot = srot;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
