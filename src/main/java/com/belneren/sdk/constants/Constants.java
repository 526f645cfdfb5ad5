package com.belneren.sdk.constants;

import com.belneren.sdk.utils.UrlUtil;

/**
 * 公用的请求地址
 */
public class Constants {

    /** 统计日志的上报地址(m=getFunLog) */
    public static String LOGURL = UrlUtil.URL + "/mobile/api/";
}
