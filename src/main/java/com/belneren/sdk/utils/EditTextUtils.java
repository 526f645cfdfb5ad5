/*
 * Passes the context and view to KeyboardUtils, which hides the soft keyboard.
 */
package com.belneren.sdk.utils;

import android.content.Context;
import android.view.View;

import com.belneren.mexue.util.KeyboardUtils;

/**
 * 输入框的软键盘
 */
public class EditTextUtils {

    /** 收起 view 所在窗口的软键盘 */
    public static void hideSoftInput(Context context, View view) {
        KeyboardUtils.hideSoftInput(context, view);
    }
}
