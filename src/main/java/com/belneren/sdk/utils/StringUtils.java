/*
 * Forwards the URL check to the class of the same name in com.belneren.mexue.util.
 */
package com.belneren.sdk.utils;

/**
 * 字符串判断
 */
public class StringUtils {

    /** 是否为 http、https、ftp、file 开头的地址 */
    public static boolean isUrl(String url) {
        return com.belneren.mexue.util.StringUtils.isHttpUrl(url);
    }
}
