// Stand-in for the Hyphenate chat SDK (not loadable on the JVM host): formats a byte count for display.
package com.hyphenate.util;

import java.text.DecimalFormat;

public class TextFormater {
    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    public static String getDataSize(long size) {
        if (size < 0) {
            size = 0;
        }
        DecimalFormat format = new DecimalFormat("###.00");
        if (size < KB) {
            return size + "bytes";
        } else if (size < MB) {
            return format.format(size / (float) KB) + "KB";
        } else if (size < GB) {
            return format.format(size / (float) MB) + "MB";
        }
        return format.format(size / (float) GB) + "GB";
    }
}
