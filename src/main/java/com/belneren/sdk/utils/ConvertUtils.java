package com.belneren.sdk.utils;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class ConvertUtils {

    /** dp 转 px, 四舍五入 */
    public static int dp2px(Context context, float dpValue) {
        return com.belneren.mexue.util.ScreenUtils.dip2px(context, dpValue);
    }

    /** px 转 dp, 四舍五入 */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
