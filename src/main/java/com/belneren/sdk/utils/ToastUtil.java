/*
 * Shows a message from a string or from a string resource through the shared toast helper.
 */
package com.belneren.sdk.utils;

import android.content.Context;

/**
 * 提示, 交给 com.belneren.mexue.util.ToastUtil
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        com.belneren.mexue.util.ToastUtil.showToastText(context.getApplicationContext(), msg);
    }

    public static void showToast(Context context, int resId) {
        // The resource is resolved with the caller's context first, and an unknown id throws
        // Resources.NotFoundException.
        showToast(context, context.getString(resId));
    }
}
