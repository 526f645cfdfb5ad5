package com.belneren.sdk.model;

/**
 * 首页搜索模块; 有此模块时显示搜索栏
 */
public class HomeSearchInfo {
}
