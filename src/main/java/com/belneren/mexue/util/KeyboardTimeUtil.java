/*
 * Hides the soft keyboard using the window token of the activity's focused view. When nothing has
 * focus or the input service is missing, the call does nothing.
 */
package com.belneren.mexue.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 收起页面上的软键盘
 */
public class KeyboardTimeUtil {

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
