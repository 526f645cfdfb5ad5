/*
 * Read-only record of one class activity entry: a time string, the user's id and name, and the
 * entry's text.
 */
package com.belneren.mexue.model;

public class MyClassDynamicItem {

    private String timeStr;

    private String userId;

    private String userName;

    private String info;

    public String getTimeStr() {
        return timeStr;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getInfo() {
        return info;
    }
}
