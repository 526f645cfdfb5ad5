/*
 * A home recommendation: image with title and description, price, join and buy counts, and target.
 * All seven fields are strings with no setters, so counts and price arrive as text and stay null
 * when unfilled.
 */
package com.belneren.sdk.model;

/**
 * 首页推荐
 */
public class HomeRecommendInfo {

    private String img;
    private String imgTitle;
    private String imgDesc;
    private String price;
    private String joinNumber;
    private String buyNum;
    private String target;

    public String getImg() {
        return img;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    public String getPrice() {
        return price;
    }

    public String getJoinNumber() {
        return joinNumber;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getTarget() {
        return target;
    }
}
