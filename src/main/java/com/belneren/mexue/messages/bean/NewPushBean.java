package com.belneren.mexue.messages.bean;

/**
 * The push row of the message tab: how many pushes are unread and the latest one.
 */
public class NewPushBean {
    private int newPushCount;
    private String title;
    private String createTime;

    public int getNewPushCount() {
        return newPushCount;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }
}
