/*
 * Asks AppUtils whether the named package is installed and returns its answer.
 */
package com.belneren.sdk.utils;

import android.content.Context;

import com.belneren.mexue.util.AppUtils;

/**
 * 应用的安装情况
 */
public class InstallUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppUtils.isAppInstalled(context, packageName);
    }
}
