/*
 * Adds to the inherited screen helpers one call that returns the resolution string used when
 * requesting images.
 */
package com.belneren.sdk.utils;

import android.content.Context;

/**
 * 屏幕尺寸, 交给 com.belneren.mexue.util.ScreenUtils
 */
public class ScreenUtils extends com.belneren.mexue.util.ScreenUtils {

    /** 请求图片时的屏幕分辨率, 宽*高 */
    public static String getScreenType(Context context) {
        return getImgResolution(context);
    }
}
