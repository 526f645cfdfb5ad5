/*
 * Gives the app's version name by calling AppUtil.getVersionName.
 */
package com.belneren.mexue.util;

import android.content.Context;

/**
 * The app's version name.
 */
public class VersionUtil {

    public static String getVersionName(Context context) {
        return AppUtil.getVersionName(context);
    }
}
