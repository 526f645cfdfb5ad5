package com.belneren.sdk.model;

/**
 * 首页常用功能图标的角标与开关
 */
public class HomePointItem extends com.belneren.mexue.main.bean.HomePointItem {
}
