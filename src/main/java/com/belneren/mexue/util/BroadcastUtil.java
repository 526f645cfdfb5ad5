/*
 * Sends a broadcast Intent for the given action, with the text in a single string extra named
 * "content". The constants are action strings that callers can pass.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.content.Intent;

/**
 * @Description 发送广播工具类
 */
public class BroadcastUtil {

	public static final String GROWUP = "grow_up";
	public static final String NOTIFY_SUBSCRIBE_ALBUM = "notify_subscribe_album";
	public static final String GROWUP2 = "grow_up2";


	/**
	 * 发送广播
	 * 
	 * @param context
	 *            上下文
	 * @param action
	 *            广播动作
	 */
	public static void sendBroadcast(Context context, String action, String content) {
		Intent intent = new Intent(action);
		intent.putExtra("content", content);
		context.sendBroadcast(intent);
	}

}
