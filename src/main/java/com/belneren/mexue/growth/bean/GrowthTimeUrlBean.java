/*
 * Pairs two links for one timeline image, imgUrl and viewImgUrl, both read-only.
 */
package com.belneren.mexue.growth.bean;

public class GrowthTimeUrlBean {

    private String imgUrl;

    private String viewImgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getViewImgUrl() {
        return viewImgUrl;
    }
}
