package com.belneren.sdk.utils;

/**
 * Fitting titles into list rows.
 */
public class ChatUtils {

    /** Lines a title may take in a row. */
    private static final int MAX_LINES = 2;

    /**
     * The title cut to the lines it may take, num characters a line, with "…" where it is cut.
     */
    public static String calLines(int num, String title) {
        int max = num * MAX_LINES;
        if (title == null || num <= 0 || title.length() <= max) {
            return title;
        }
        return title.substring(0, max - 1) + "…";
    }
}
