/*
 * Each method forwards straight to com.belneren.mexue.util.AppUtil with its arguments unchanged
 * and returns that result.
 */
package com.belneren.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.belneren.mexue.util.AppUtil;

/**
 * 应用与设备信息, 防重复点击; 交给 com.belneren.mexue.util.AppUtil
 */
public class Utils {

    /** 应用的版本名, 请求里作 version / appVersion 传 */
    public static String getPagckVersion(Context context) {
        return AppUtil.getVersionName(context);
    }

    /**
     * This is the same call as getPagckVersion, so both names return the identical value.
     */
    public static String getVersionName(Context context) {
        return AppUtil.getVersionName(context);
    }

    /** 包名、版本名与版本号 */
    public static String getAppInfo(Context context) {
        return AppUtil.getAppInfo(context);
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss.SSSZ */
    public static String getCurrentTime() {
        return AppUtil.getCurrentTime();
    }

    /** 异常的调用栈, 用于上报 */
    public static String getDetailMessage(Throwable throwable) {
        return AppUtil.getStackTraceString(throwable);
    }

    /** 设备的唯一标识 */
    public static String getMchineId(Context context) {
        return AppUtil.getDeviceUniqueId(context);
    }

    /**
     * The package checked is the one named, which need not be this app's.
     */
    public static boolean isApkDebugable(Context context, String packageName) {
        return AppUtil.isPackageDebuggable(context, packageName);
    }

    /** 两次点击间隔过短时为 true */
    public static boolean isFastClick() {
        return AppUtil.isFastDoubleClick();
    }

    /** 打开窗口的硬件加速 */
    public static void openHardWareAccelerated(Activity activity) {
        AppUtil.setLayoutFullscreen(activity);
    }
}
