/*
 * Asks ScreenUtils whether external storage is present.
 */
package com.belneren.sdk.utils;

import com.belneren.mexue.util.ScreenUtils;

/**
 * 存储状态
 */
public class FileUtils {

    /** 外部存储是否已挂载 */
    public static boolean isMounted() {
        return ScreenUtils.hasSdCard();
    }
}
