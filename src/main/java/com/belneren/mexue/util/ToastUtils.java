/*
 * Shows short messages as Android toasts and validates phone numbers. showToast and
 * showNetworkErrorToast share one static Toast, so whichever creates it first fixes its gravity
 * and duration for later showToast calls, which change only the text. showCustomDialog goes
 * through WindowToast instead.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 类描述：Toast信息提示
 */
public class ToastUtils {
    public final static String NETWORK_ERROR_MESSAGE = "网络连接异常，请稍后重试";
    private static Toast toast;
    private static WindowToast2 sharedDialog;
    private static WindowToast customToast;
    private static long lastToastTime;
    private static long currentToastTime;
    private static Object lastToastMessage = "";
    /**
     * Whole-string match: 11 digits, starting with 1, with a second digit other than 1 or 2.
     */
    public static String PHONE_PATTERN = "[1][03456789]\\d{9}";

    /**
     * 手机号码验证
     */
    public static boolean isPhoneNumber(String phoneNumstr) {
        if (TextUtils.isEmpty(phoneNumstr)) {
            return false;
        }
        return phoneNumstr.matches(PHONE_PATTERN);
    }

    private static final int TOAST_DURATION = Toast.LENGTH_SHORT;


    public static void showNetworkErrorToast(Context cx) {
        // Replaces the shared toast with a new one placed at the top with no offset.
        toast = Toast.makeText(cx.getApplicationContext(), "网络异常!请检查您的网络", TOAST_DURATION);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }


    public static void showCustomDialog(Context cx, String message, String referenceId, int duration) {
        customToast = WindowToast.makeText(cx.getApplicationContext(), message, referenceId, duration);
        customToast.setGravity(Gravity.TOP, 0, 150);
        customToast.show();
    }

    public static void showToast(Context cx, String message, int duration) {
        Context appContext = cx.getApplicationContext();
        if (toast == null) {
            toast = Toast.makeText(appContext, message, duration);
            toast.setGravity(Gravity.TOP, 0, 150);
            toast.show();
            lastToastTime = System.currentTimeMillis();
        } else {
            currentToastTime = System.currentTimeMillis();
            // A repeated identical message is shown again only when the clock has moved on since
            // the previous call; a different message is recorded and shown at once. The duration
            // argument matters only when the toast is first created.
            if (message.equals(lastToastMessage)) {
                if ((currentToastTime - lastToastTime) > 0) {
                    toast.setText(message);
                    toast.show();
                }
            } else {
                lastToastMessage = message;
                toast.setText(message);
                toast.show();
            }
        }
        lastToastTime = currentToastTime;
    }


}
