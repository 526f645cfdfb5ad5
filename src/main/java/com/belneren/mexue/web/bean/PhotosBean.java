/*
 * Holds one page picture as read-only data: all seven fields are returned exactly as stored and
 * none has a setter.
 */
package com.belneren.mexue.web.bean;

/**
 * A picture placed on a section page: ids, urls, rotation and brightness.
 */
public class PhotosBean {

    private String id;
    private String imgId;
    private String imgUrl;
    private String viewImgId;
    private String viewImgUrl;
    /**
     * Rotation and brightness are ints that default to 0 when absent; no range is enforced here.
     */
    private int degree;
    private int bright;

    public String getId() {
        return id;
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
