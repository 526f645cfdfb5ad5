package com.belneren.mexue.callback;

/**
 * 首页取设置信息的回调, 同 SettingInfoCallback
 */
public interface DescClickListener extends SettingInfoCallback {
}
