package com.belneren.sdk.model;

/**
 * 首页公告
 */
public class HomeBlackboardInfo {

    private String icon;
    private String iconTitle;
    private String target;
    private String targetCode;
    private String targetType;

    public String getIcon() {
        return icon;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public String getTarget() {
        return target;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public String getTargetType() {
        return targetType;
    }
}
