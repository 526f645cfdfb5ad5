package com.belneren.mexue.web.bean;

/**
 * The cover picture stored for a growth book: image id and url with its rotation and brightness.
 */
public class CoverImage {

    private String imgId;
    private String imgUrl;
    private int degree;
    private int bright;

    public String getImgId() {
        return imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getDegree() {
        return degree;
    }

    public int getBright() {
        return bright;
    }
}
