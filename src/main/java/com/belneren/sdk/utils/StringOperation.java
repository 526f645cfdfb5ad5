/*
 * Removes a single trailing comma from a joined string.
 */
package com.belneren.sdk.utils;

/**
 * 字符串拼接的收尾
 */
public class StringOperation {

    /** 去掉末尾的一个逗号, 如 "1,2," 变为 "1,2" */
    public static String cutOutLastComma(String str) {
        // Only one trailing comma goes: "1,2,," gives "1,2,", "," gives "", and null comes back as
        // null.
        if (str != null && str.endsWith(",")) {
            return str.substring(0, str.length() - 1);
        }
        return str;
    }
}
