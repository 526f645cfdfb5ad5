/*
 * Turns stored image paths into full URLs and picks an image-resize query suffix. Each to...Url
 * method returns null for an empty path and keeps a value starting with "http" (https included)
 * unchanged. Otherwise it prefixes the server base read from the SettingInfoBean singleton, or a
 * fixed host when that base is empty. The resize constants are built from OSS_PROCESS_PARAM, and
 * pickResizeSuffix returns one of them.
 */
package com.belneren.mexue.util;

import android.text.TextUtils;

import com.belneren.mexue.response.SettingInfoBean;

/**
 * 图片URL工具类
 */

public class ImageUrlUtils {


    private static String MIXED_FILE_HOST = "http://mixed-file-img.example/";
    private static String USER_PHOTO_HOST = "http://user-photo-img.example/";
    private static String GROWTH_FILE_HOST = "http://growth-file-img.example/";
    public static String OSS_BASE_URL = "http://growth-file-oss.example/";


    public static final String RESIZE_WIDTH_PARAM = "/resize,w_";
    public static String OSS_PROCESS_PARAM = "?x-oss-process=image";
    /**
     * These strings are concatenated once at class initialization, so reassigning
     * OSS_PROCESS_PARAM later does not change them.
     */
    public static String RESIZE_P40_URL = OSS_PROCESS_PARAM + "/resize,p_40";

    /*缩放*/
    public static String RESIZE_P50_URL = OSS_PROCESS_PARAM + "/resize,p_50";
    public static String RESIZE_P60_URL = OSS_PROCESS_PARAM + "/resize,p_60";
    public static String RESIZE_P70_URL = OSS_PROCESS_PARAM + "/resize,p_70";
    public static String RESIZE_P80_URL = OSS_PROCESS_PARAM + "/resize,p_80";
    public static String RESIZE_P90_URL = OSS_PROCESS_PARAM + "/resize,p_90";

    /*旋转 */
    public static final String ROTATE_PARAM = "/rotate,";
    /*调整亮度*/
    public static final String BRIGHT_PARAM = "/bright,";

    //用户头像
    public static String toUserPhotoUrl(String photoUrl) {
        String currentUrl = photoUrl;
        if (TextUtils.isEmpty(photoUrl)) {
            currentUrl = null;
        } else if (!photoUrl.startsWith("http")) {
            if (!TextUtils.isEmpty(SettingInfoBean.getInstance().getAliyunHttpServerUser())) {
                currentUrl = SettingInfoBean.getInstance().getAliyunHttpServerUser() + photoUrl;
            } else {
                currentUrl = USER_PHOTO_HOST + photoUrl;
            }
        }
        return currentUrl;
    }

    //成长档案图片地址
    public static String toGrowthFileUrl(String photoUrl) {
        String currentUrl = photoUrl;
        if (TextUtils.isEmpty(photoUrl)) {
            currentUrl = null;
        } else if (!photoUrl.startsWith("http")) {
            if (!TextUtils.isEmpty(SettingInfoBean.getInstance().getAliyunHttpServerGrowth())) {
                currentUrl = SettingInfoBean.getInstance().getAliyunHttpServerGrowth() + photoUrl;
            } else {
                currentUrl = GROWTH_FILE_HOST + photoUrl;
            }
        }
        return currentUrl;
    }

    //成长档案oss地址
    public static String toGrowthOssUrl(String photoUrl) {
        String currentUrl = photoUrl;
        if (TextUtils.isEmpty(photoUrl)) {
            currentUrl = null;
        } else if (!photoUrl.startsWith("http")) {
            if (!TextUtils.isEmpty(SettingInfoBean.getInstance().getAliyunHttpServerGrowth())) {
                currentUrl = SettingInfoBean.getInstance().getAliyunHttpServerGrowth() + photoUrl;
            } else {
                // Unlike toGrowthFileUrl, the fallback here is OSS_BASE_URL; both methods read the
                // same growth base setting first.
                currentUrl = OSS_BASE_URL + photoUrl;
            }
        }
        return currentUrl;
    }


    public static String pickResizeSuffix(int width, int height) {
        // The buckets are checked in order, and either side can match a range. A 900 by 400 image
        // hits the 300 to 500 check through its height and gets p_80, while 1200 by 1200 falls
        // through to p_50. Sizes of 300 or less on both sides, including 0 or negative values, get
        // p_90.
        if (width <= 300 && height <= 300) {
            return RESIZE_P90_URL;
        } else if (((width) > 300 && (width) <= 500) || ((height) > 300 && (height) <= 500)) {
            return RESIZE_P80_URL;
        } else if (((width) > 500 && (width) <= 750) || ((height) > 500 && (height) <= 750)) {
            return RESIZE_P70_URL;
        } else if (((width) > 750 && (width) <= 1000) || ((height) > 750 && (height) <= 1000)) {
            return RESIZE_P60_URL;
        } else {
            return RESIZE_P50_URL;
        }
    }


}
