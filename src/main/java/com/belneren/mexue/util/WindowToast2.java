/*
 * A second name for WindowToast that adds nothing to it.
 */
package com.belneren.mexue.util;

import android.content.Context;

/**
 * 共享的自定义窗口提示, 同 WindowToast
 */
public class WindowToast2 extends WindowToast {

    public WindowToast2(Context context) {
        super(context);
    }
}
