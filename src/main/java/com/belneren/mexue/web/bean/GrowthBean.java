/*
 * Holds one practice entry as read-only data: every field has a getter and none has a setter, so
 * the values are fixed once the object is built.
 */
package com.belneren.mexue.web.bean;

/**
 * One practice experience entry: text and its picture with rotation and brightness.
 */
public class GrowthBean {

    private String id;
    private String content;
    private String imgId;
    private String imgUrl;
    /**
     * The view picture ids and urls are kept apart from imgId and imgUrl and are returned as
     * stored.
     */
    private String viewImgId;
    private String viewImgUrl;
    /**
     * degree and bright are plain ints that default to 0; no range is checked on them here.
     */
    private int degree;
    private int bright;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getImgId() {
        return imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getViewImgId() {
        return viewImgId;
    }

    public String getViewImgUrl() {
        return viewImgUrl;
    }

    public int getDegree() {
        return degree;
    }

    public int getBright() {
        return bright;
    }
}
