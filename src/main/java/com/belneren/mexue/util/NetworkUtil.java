/*
 * Answers connectivity questions from the active NetworkInfo that activeNetwork fetches. Every
 * method queries again, so two calls can see different networks. Several public methods are
 * aliases that forward to isNetworkAvailable, getNetworkType or isWifi. Every method treats a
 * network that is present but not connected as no network.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态: 类型为 ConnectivityManager 的 TYPE_*, 无网络为 -1
 */
public class NetworkUtil {

    /**
     * A missing ConnectivityManager yields null, which every caller handles as no network.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** 当前网络类型, 无网络为 -1 */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // The raw ConnectivityManager type is returned, such as TYPE_WIFI or TYPE_MOBILE, not the
        // 1/2/3 codes of NetWorkUtil.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static int getNetworkState(Context context) {
        return getNetworkType(context);
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiAvailable(Context context) {
        return isWifi(context);
    }

    public static boolean isMobile(Context context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_MOBILE;
    }

    /** 网络的名称, 如 WIFI、MOBILE; 无网络为空串 */
    public static String getNetworkInfo(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        String subtype = info.getSubtypeName();
        // A mobile network gives something like "MOBILE,LTE". A null or empty subtype name leaves
        // just the type name, such as "WIFI".
        return subtype == null || subtype.length() == 0 ? info.getTypeName() : info.getTypeName() + "," + subtype;
    }

    /** wifi、2g、3g、4g, 无网络为 none */
    public static String getSignalType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Ethernet is reported as "wifi" too, so this result separates fixed links from cellular
        // ones.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return "wifi";
        }
        // Connected types other than Wi-Fi and Ethernet also reach this switch through their
        // subtype.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return "4g";
            default:
                // Every subtype not listed as 2g or 4g counts as 3g, including unknown subtypes
                // and HSPA variants.
                return "3g";
        }
    }
}
