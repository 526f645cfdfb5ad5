/*
 * Hides the soft keyboard through the given view's window token. hideSoftInput first clears that
 * view's focus and then hands off to hideKeyboard, which does nothing for a null view.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 收起软键盘
 */
public class KeyboardUtils {

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (view != null) {
            // Clearing focus first means the view no longer holds focus once the keyboard is gone.
            view.clearFocus();
        }
        hideKeyboard(context, view);
    }
}
