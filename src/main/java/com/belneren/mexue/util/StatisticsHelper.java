/*
 * Sends an analytics event through Umeng's MobclickAgent, attaching the value only when it is
 * non-empty; a null or empty value records the bare event id.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计事件
 */
public class StatisticsHelper {

    public static void onEvent(Context context, String eventId, String value) {
        if (TextUtils.isEmpty(value)) {
            MobclickAgent.onEvent(context, eventId);
        } else {
            MobclickAgent.onEvent(context, eventId, value);
        }
    }
}
