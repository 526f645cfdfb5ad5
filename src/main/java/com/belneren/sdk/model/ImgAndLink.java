/*
 * Image plus link shared by banners, ads and wonderful items. linkType is an int and targetType a
 * boolean read through getTargetType; they read 0 and false when unset.
 */
package com.belneren.sdk.model;

/**
 * 图片与跳转链接 (轮播图、广告、精彩活动)
 */
public class ImgAndLink {

    private String imgUrl;
    private String linkUrl;
    private int linkType;
    private String advertId;
    private String targetCode;
    private boolean targetType;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getAdvertId() {
        return advertId;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public boolean getTargetType() {
        return targetType;
    }
}
