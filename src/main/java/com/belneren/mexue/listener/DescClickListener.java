package com.belneren.mexue.listener;

import com.belneren.mexue.callback.SettingInfoCallback;

/**
 * 取设置信息的回调, 同 SettingInfoCallback
 */
public interface DescClickListener extends SettingInfoCallback {
}
