/*
 * Passes a push message string to PushActionProcess when the given context is an Activity and
 * returns its result; any other context returns false without processing.
 */
package com.belneren.mexue.vollbean;

import android.app.Activity;
import android.content.Context;

import com.belneren.mexue.push.PushActionProcess;

/**
 * Package com.belneren.mexue.vollbean
 */

public class ReqUiifQu {
    /**
     * 处理推送信息
     *
     * @param response
     * @param context
     * @return
     */
    public static boolean isGradeUping(String response, Context context) {
        if (context instanceof Activity) return PushActionProcess.processPushAction((Activity) context, response);
        return false;
    }
}
