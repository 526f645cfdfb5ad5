/*
 * Puts plain text on the system clipboard through the application context held by
 * SampleApplicationLike. It does nothing when the clipboard service is unavailable.
 */
package com.belneren.mexue.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.belneren.mexue.tinker.SampleApplicationLike;

/**
 * 复制文字到剪贴板
 */
public class ClipboardUtil {

    public static void copyToClipboard(String text) {
        ClipboardManager manager = (ClipboardManager) SampleApplicationLike.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
