/*
 * Receives combined birthday and push message info, alongside the methods inherited from
 * NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.BirthdayAndPushMessageInfo;

/**
 * 获取生日和首页消息推送view
 */
public interface BirthdayView extends NetFailCallback {
	void onBirthdayInfoLoaded(BirthdayAndPushMessageInfo data);
}
