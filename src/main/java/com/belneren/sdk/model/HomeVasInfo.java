package com.belneren.sdk.model;

/**
 * 首页增值服务图标
 */
public class HomeVasInfo {

    private String icon;
    private String iconTitle;
    private String target;
    private String targetCode;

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
}
