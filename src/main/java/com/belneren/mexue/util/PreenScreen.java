package com.belneren.mexue.util;

import android.content.Context;

/**
 * The screen's width and height in pixels, as {width, height}.
 */
public class PreenScreen {

    public static int[] getWH(Context context) {
        return new int[]{Resolution.getWidth(context), Resolution.getHeight(context)};
    }
}
