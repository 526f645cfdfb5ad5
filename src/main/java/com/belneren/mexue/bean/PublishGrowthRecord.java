/*
 * Carries a record id and its creation time as read-only Strings; the time is text and must be
 * parsed for date arithmetic.
 */
package com.belneren.mexue.bean;

public class PublishGrowthRecord {


    /**
     * id : "f0680ff877564185af7d45f7ad21b399"
     * createdTime : "2017-02-27 15:55:58"
     */

    private String id;
    private String createdTime;

    public String getId() {
        return id;
    }

    public String getCreatedTime() {
        return createdTime;
    }

}
