package com.belneren.sdk.api;

import com.belneren.sdk.utils.UrlUtil;

/**
 * 接口地址
 */
public class ApiUrls {

    /** 头像上传日志的上报地址 */
    public static String PHOTO_LOG_URL = UrlUtil.URL + "/mobile/api/";
}
