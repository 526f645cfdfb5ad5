/*
 * Reads widthPixels and heightPixels from the context's resource DisplayMetrics on every call;
 * nothing is cached.
 */
package com.belneren.mexue.util;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public class Resolution {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
