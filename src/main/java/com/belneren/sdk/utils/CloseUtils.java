package com.belneren.sdk.utils;

import com.belneren.mexue.util.IoUtils;

import java.io.Closeable;

/**
 * 关闭流, 交给 com.belneren.mexue.util.IoUtils
 */
public class CloseUtils {

    /** 依次关闭, 忽略 null 和关闭时的异常 */
    public static void closeIO(Closeable... closeables) {
        IoUtils.closeQuietly(closeables);
    }
}
