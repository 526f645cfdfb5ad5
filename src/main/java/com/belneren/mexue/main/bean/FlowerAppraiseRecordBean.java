/*
 * Holds one record of a user's name and photo, a point name, the text content and a creation time,
 * all strings read through getters, with no setters.
 */
package com.belneren.mexue.main.bean;

public class FlowerAppraiseRecordBean {
    private String userName;
    private String photo;
    private String pointName;
    private String content;
    private String createTime;

    public String getUserName() {
        return userName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPointName() {
        return pointName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
