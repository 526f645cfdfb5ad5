/*
 * Reads the display metrics from an Activity's window manager on every call and returns the width
 * or height in pixels. The values are cached in static fields, which each call overwrites.
 */
package com.belneren.mexue.util;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

/**
 * 屏幕像素点相关的计算
 */
public class ScreenUtil {

    private static int screenWidth, screenHeight;
    private static float density;
    private static int densityDpi;

    private static void updateMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        densityDpi = metrics.densityDpi;

    }

    //获取屏幕宽度
    public static int getScreenWidth(Activity activity) {
        updateMetrics(activity);
        return screenWidth;
    }

    //获取屏幕高度
    public static int getScreenHeight(FragmentActivity activity) {
        updateMetrics(activity);
        return screenHeight;
    }
}
