/*
 * Adds one stored value, the user's grade version, to the inherited preference helpers, saving and
 * reading it under USER_VERSION_CODE with the parent's savePref and getStringPref.
 */
package com.belneren.sdk.utils;

import android.content.Context;

/**
 * 用户信息的存取, 交给 com.belneren.mexue.util.PrefUtil; 另存用户的年级版本
 */
public class PrefUtil extends com.belneren.mexue.util.PrefUtil {

    /**
     * Public, so other code that reaches the store by this key sees the same value.
     */
    public static final String USER_VERSION_CODE = "user_version_code";

    /**
     * @Description 保存该用户的年级版本(gradeCode)
     */
    public static void saveUserVersionCode(Context context, String gradeCode) {
        savePref(context, USER_VERSION_CODE, gradeCode);
    }

    /**
     * @Description 获取该用户的年级版本, 没有保存过时为空串
     */
    public static String getUserVersionCode(Context context) {
        return getStringPref(context, USER_VERSION_CODE);
    }
}
