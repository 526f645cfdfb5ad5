/*
 * Red dot and medal popup state for one honor board scope, with showMedalType naming that scope.
 * The medal type and the red dot flag have setters, so they can change after loading, while the
 * popup flag, medal image, medal title and viewId cannot. Both boolean flags read false when
 * unset.
 */
package com.belneren.sdk.model;

/**
 * 荣誉榜的红点与获得勋章的弹窗, showMedalType 为对应的范围类型
 */
public class HonorRedPoint {

    private String showMedalType;
    private boolean ifRedPoint;
    private boolean ifShowPopWindow;
    private String showMedalImgUrl;
    private String showMedalTitle;
    private String viewId;

    public String getShowMedalType() {
        return showMedalType;
    }

    public void setShowMedalType(String showMedalType) {
        this.showMedalType = showMedalType;
    }

    public boolean isIfRedPoint() {
        return ifRedPoint;
    }

    public void setIfRedPoint(boolean ifRedPoint) {
        this.ifRedPoint = ifRedPoint;
    }

    public boolean isIfShowPopWindow() {
        return ifShowPopWindow;
    }

    public String getShowMedalImgUrl() {
        return showMedalImgUrl;
    }

    public String getShowMedalTitle() {
        return showMedalTitle;
    }

    public String getViewId() {
        return viewId;
    }
}
