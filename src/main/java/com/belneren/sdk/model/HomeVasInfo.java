package com.belneren.sdk.model;

import com.belneren.mexue.main.bean.HomeCoreInfo;

/**
 * 首页增值服务图标: 图标、名称与跳转目标, 同首页的核心图标
 */
public class HomeVasInfo extends HomeCoreInfo {
}
