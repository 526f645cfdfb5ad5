/*
 * Adds a share image string to the parent work info; it is null until filled.
 */
package com.belneren.sdk.model;

/**
 * 手抄报作品信息
 */
public class UserWorkInfo extends com.belneren.mexue.web.bean.UserWorkInfo {

    private String shareImage;

    public String getShareImage() {
        return shareImage;
    }
}
