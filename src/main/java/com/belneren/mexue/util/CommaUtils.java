/*
 * Strips one trailing comma from a string.
 */
package com.belneren.mexue.util;

import android.text.TextUtils;

/**
 * 处理逗号的工具类
 */

public class CommaUtils {

    public static final String COMMA = ",";

    /**
     * 去掉字符串末尾的逗号
     *
     * @return 返回处理后的str
     */
    public static String removeTrailingComma(String oldStr, String regex) {
        if (!TextUtils.isEmpty(oldStr)) {
            int i = oldStr.lastIndexOf(",");
            // Only the last character is checked and at most one comma is removed, so "a,b,,"
            // becomes "a,b,"; null or empty input comes back as it is.
            if (i == (oldStr.length() - 1)) {
                oldStr = oldStr.substring(0, oldStr.length() - 1);
            }
        }
        return oldStr;
    }
}
