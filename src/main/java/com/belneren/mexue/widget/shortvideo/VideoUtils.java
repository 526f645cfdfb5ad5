/*
 * Builds "width,height" strings for video dimensions, either from the screen size swapped to match
 * an orientation constant or from explicit values.
 */
package com.belneren.mexue.widget.shortvideo;

import android.content.Context;

import com.belneren.mexue.util.ScreenUtils;

/**
 * 视频通用工具类
 */

public class VideoUtils {

    static public String getVideoWH(Context context, int orientation) {
        StringBuffer sb = new StringBuffer();
        // For a 1080x1920 screen, VERTICAL gives "1080,1920" and HORIZONTAL gives "1920,1080"; any
        // other orientation value gives an empty string.
        switch (orientation) {
            case VideoPlayerUtil.HORIZONTAL:
                sb.append(ScreenUtils.getScreenHeight(context));
                sb.append(",");
                sb.append(ScreenUtils.getScreenWidth(context));
                break;
            case VideoPlayerUtil.VERTICAL:
                sb.append(ScreenUtils.getScreenWidth(context));
                sb.append(",");
                sb.append(ScreenUtils.getScreenHeight(context));
                break;
        }
        return sb.toString();
    }

    /**
     * Joins the given values unchanged, for example 640 and 480 give "640,480".
     */
    static public String getVideoWH(Context context, int width, int height) {
        StringBuffer sb = new StringBuffer();
        sb.append(width);
        sb.append(",");
        sb.append(height);
        return sb.toString();
    }
}
