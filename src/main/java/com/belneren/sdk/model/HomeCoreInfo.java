package com.belneren.sdk.model;

/**
 * 首页常用功能图标
 */
public class HomeCoreInfo extends com.belneren.mexue.main.bean.HomeCoreInfo {
}
