/*
 * A home page ad: image, target and target code. targetType is a boolean read through
 * getTargetType rather than an is-getter, and reads false when unset.
 */
package com.belneren.sdk.model;

/**
 * 首页广告
 */
public class HomeAdvertisementInfo {

    private String img;
    private String target;
    private String targetCode;
    private boolean targetType;

    public String getImg() {
        return img;
    }

    public String getTarget() {
        return target;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public boolean getTargetType() {
        return targetType;
    }
}
