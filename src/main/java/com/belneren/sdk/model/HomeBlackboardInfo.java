/*
 * Home notice that adds a string targetType to the inherited icon fields.
 */
package com.belneren.sdk.model;

/**
 * 首页公告: 图标、名称与跳转目标, 及目标类型
 */
public class HomeBlackboardInfo extends HomeVasInfo {

    private String targetType;

    public String getTargetType() {
        return targetType;
    }
}
