package com.belneren.mexue.messages.bean;

/**
 * The notice row of the message tab: how many notices are unread and the latest one.
 */
public class NewNoticeBean {
    private int newInformCount;
    private String title;
    private String createTime;

    public int getNewInformCount() {
        return newInformCount;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }
}
