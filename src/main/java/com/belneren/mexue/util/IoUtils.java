/*
 * Closes each given stream in turn and skips nulls. An IOException from one close is swallowed, so
 * the remaining streams still get closed.
 */
package com.belneren.mexue.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 关闭流, 忽略关闭时的异常
 */
public class IoUtils {

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
