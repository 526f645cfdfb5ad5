/*
 * Reports network state. Connection checks and type names come from NetworkUtil, while signal
 * strength, Wi-Fi quality and the SIM operator are read from Android services here. getNetState
 * and getNetWorkState build on the NetworkUtil checks, and getNetWorkState turns the kind and the
 * signal-type string into one number.
 */
package com.belneren.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.belneren.mexue.util.NetworkUtil;

/**
 * 网络状态, 交给 com.belneren.mexue.util.NetworkUtil; 另有信号强度与运营商
 */
public class NetUtils {

    /** wifi 信号强于此值(dBm)时算强 */
    private static final int STRONG_WIFI_RSSI = -70;

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtil.isWifi(context);
    }

    public static boolean isMobileConnected(Context context) {
        return NetworkUtil.isMobile(context);
    }

    /** 连接的类型(ConnectivityManager.TYPE_*), 无网络为 -1 */
    public static int getAPNType(Context context) {
        return NetworkUtil.getNetworkType(context);
    }

    public static NetState getNetState(Context context) {
        // Wi-Fi is checked first, so a device that reports both Wi-Fi and mobile counts as WIFI.
        if (isWifiConnected(context)) {
            return NetState.WIFI;
        }
        if (isMobileConnected(context)) {
            return NetState.MOBILE;
        }
        return NetState.NOTHING;
    }

    /** wifi、2g、3g、4g, 无网络为 none */
    public static String getNetworkType(Context context) {
        return NetworkUtil.getSignalType(context);
    }

    /** 网络状态码: 0 无网络, 1 wifi, 2、3、4 为 2g、3g、4g */
    public static int getNetWorkState(Context context) {
        switch (getNetState(context)) {
            case WIFI:
                return 1;
            case MOBILE:
                // Any mobile type string other than 2g, 3g or 4g falls to 0, the same code as no
                // network; for example, "3g" gives 3.
                String type = getNetworkType(context);
                if ("2g".equals(type)) {
                    return 2;
                } else if ("3g".equals(type)) {
                    return 3;
                } else if ("4g".equals(type)) {
                    return 4;
                }
                return 0;
            default:
                return 0;
        }
    }

    public static String getSimOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns an empty string when the telephony service is absent.
        return tm == null ? "" : tm.getSimOperatorName();
    }

    /**
     * 当前网络的信号强度: wifi 为 RSSI(dBm), 手机网络为传入的 GSM 信号强度, 无网络为空串
     */
    public static String getCurrentNetStrength(Context context, int mobileSignal) {
        if (isWifiConnected(context)) {
            WifiInfo info = wifiInfo(context);
            // RSSI is in dBm, for example "-65"; the result is empty when WifiManager gives no
            // connection info.
            return info == null ? "" : String.valueOf(info.getRssi());
        }
        if (isMobileConnected(context)) {
            // The caller supplies the mobile strength, and it is returned as given.
            return String.valueOf(mobileSignal);
        }
        return "";
    }

    /** 连着 wifi 且信号强 */
    public static boolean isWiffSignalStrong(Context context) {
        WifiInfo info = wifiInfo(context);
        // The info is fetched before the Wi-Fi check, but the result is false unless Wi-Fi is
        // connected; the bound is strict, so -65 is strong and -70 is not.
        return isWifiConnected(context) && info != null && info.getRssi() > STRONG_WIFI_RSSI;
    }

    private static WifiInfo wifiInfo(Context context) {
        // The application context is used to get the Wi-Fi service.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager == null ? null : manager.getConnectionInfo();
    }
}
