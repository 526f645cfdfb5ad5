package com.belneren.mexue.widget.playvideo;

import android.util.Log;

/**
 * Log tags and messages for the media player screen and its service. A message is given in parts
 * that are joined only when the level is logged.
 */
public class LogHelper {

    private static final String LOG_PREFIX = "mexue_";
    private static final int MAX_LOG_TAG_LENGTH = 23;

    public static String makeLogTag(Class<?> cls) {
        String tag = LOG_PREFIX + cls.getSimpleName();
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }

    public static void d(String tag, Object... messages) {
        log(tag, Log.DEBUG, null, messages);
    }

    public static void e(String tag, Object... messages) {
        log(tag, Log.ERROR, null, messages);
    }

    public static void e(String tag, String message, Throwable t) {
        log(tag, Log.ERROR, t, message);
    }

    private static void log(String tag, int level, Throwable t, Object... messages) {
        if (!Log.isLoggable(tag, level)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object m : messages) {
            sb.append(m);
        }
        if (t != null) {
            sb.append('\n').append(Log.getStackTraceString(t));
        }
        Log.println(level, tag, sb.toString());
    }
}
