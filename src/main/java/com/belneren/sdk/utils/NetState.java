/*
 * The three kinds that NetUtils.getNetState reports; WIFI is chosen over MOBILE.
 */
package com.belneren.sdk.utils;

/**
 * 网络连接的种类
 */
public enum NetState {
    NOTHING, WIFI, MOBILE
}
