/*
 * Both checks forward to com.belneren.mexue.util.NetworkUtil with the given context and return its
 * answer.
 */
package com.belneren.sdk.utils;

import android.content.Context;

import com.belneren.mexue.util.NetworkUtil;

/**
 * 网络是否可用、是否为 wifi
 */
public class WifiUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        return NetworkUtil.isWifi(context);
    }
}
