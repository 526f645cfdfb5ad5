/*
 * Forwards each check to NetworkUtil. isWifi and isWifiConnected make the same call, which is true
 * only for a connected TYPE_WIFI network.
 */
package com.belneren.mexue.util;

import android.content.Context;

/**
 * 网络状态, 同 NetworkUtil
 */
public class NetworkUtil2 {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        return NetworkUtil.isWifi(context);
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtil.isWifi(context);
    }
}
