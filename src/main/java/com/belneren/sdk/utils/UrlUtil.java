/*
 * Holds each backend's base address as a mutable static that is seeded from AppConfig when the
 * class loads, and completes relative paths against URL.
 */
package com.belneren.sdk.utils;

import com.belneren.mexue.AppConfig;
import com.belneren.mexue.network.IApiConfig;
import com.belneren.mexue.util.ImageUrlUtils;

/**
 * 服务器地址. 地址不是常量: 设置页切换环境时按字段名用反射改写它们.
 */
public class UrlUtil {

    public static String URL = AppConfig.BASE_URL;
    public static String HTTPS_URL = AppConfig.WWW_URL_HTTPS;
    /**
     * EvaluateUrl and GROWTH_URL start from the same value but are separate fields, so rewriting
     * one leaves the other unchanged.
     */
    public static String EvaluateUrl = AppConfig.EVALUATE_URL;
    public static String HTTPS_EvaluateUrl = AppConfig.EVALUATE_URL_HTTPS;
    /** 成长档案(评价)服务 */
    public static String GROWTH_URL = AppConfig.EVALUATE_URL;
    public static String MMATH_URL = AppConfig.MATH_API_URL;
    /**
     * This is computed once at class load, so a later rewrite of MMATH_URL_H5 does not change it.
     */
    public static String HTTPS_MMATH_URL = AppConfig.MATH_HOST_URL + "/mobile/api/math";
    public static String MMATH_URL_H5 = AppConfig.MATH_HOST_URL;
    /** 又拍云文件地址, 后接 VIDEO 或 AUDIO 目录 */
    public static String UPAIYUNURL = AppConfig.UPLOAD_URL;
    public static String VIDEO = "video/";
    public static String AUDIO = AppConfig.AUDIO_PATH;
    /** 分享图片的地址前缀, 后接图片路径 */
    public static String ShareImageUrl = ImageUrlUtils.OSS_BASE_URL;

    public static final String cmsPostPrex = "/mobile/cms/api/";
    public static final String mmathPostPrex = "/mobile/api/math";

    /**
     * 补全服务器返回的相对地址; 空地址返回 null, http 开头的原样返回
     */
    public static String getCompleteUrl(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        // Any "http" prefix passes, "https" included.
        if (url.startsWith("http")) {
            return url;
        }
        // URL is read at call time, so a switched environment applies; the parts are joined as
        // they are, e.g. "/img/a.png" becomes URL + "/img/a.png" with no slash added or removed.
        return URL + url;
    }

    /**
     * 取 URL 中参数 name 的值, 没有时返回空串
     */
    public static String getValueByName(String url, String name) {
        return IApiConfig.getValueByName(url, name);
    }
}
