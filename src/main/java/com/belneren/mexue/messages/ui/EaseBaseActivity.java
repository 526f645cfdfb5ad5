package com.belneren.mexue.messages.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belneren.mexue.base.BaseActivity;

/**
 * Base of the chat screens: leaving one closes the soft keyboard that its input may have opened.
 */
public abstract class EaseBaseActivity extends BaseActivity {

    @Override
    public void onPause() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        super.onPause();
    }
}
