/*
 * Cuts text down to at most maxCount characters, the last of them an ellipsis.
 */
package com.belneren.mexue.util;

/**
 * 文字截断
 */
public class TextUtil {

    /** 超过 maxCount 个字时截断并加省略号 */
    public static String ellipsize(int maxCount, String text) {
        if (text == null) {
            return "";
        }
        if (maxCount <= 0 || text.length() <= maxCount) {
            return text;
        }
        // One place is given up for the ellipsis: maxCount 5 on "abcdefg" gives "abcd…", five
        // characters.
        return text.substring(0, Math.max(0, maxCount - 1)) + "…";
    }
}
