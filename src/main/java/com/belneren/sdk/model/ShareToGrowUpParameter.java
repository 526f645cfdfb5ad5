/*
 * Carries what a web page hands over for sharing into the growth record: title, text, image ids
 * and address, an order id, a tag id and a regular content string. The class has only getters, so
 * every field stays null until the object is filled from outside.
 */
package com.belneren.sdk.model;

/**
 * 网页中的内容分享到成长记录
 */
public class ShareToGrowUpParameter {

    private String title;
    private String content;
    private String imageId;
    private String viewImgId;
    private String imageUrl;
    private String orderId;
    private String tagId;
    private String regularContent;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageId() {
        return imageId;
    }

    public String getViewImgId() {
        return viewImgId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTagId() {
        return tagId;
    }

    public String getRegularContent() {
        return regularContent;
    }
}
