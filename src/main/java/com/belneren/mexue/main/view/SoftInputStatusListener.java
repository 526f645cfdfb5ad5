/*
 * Reports whether the soft keyboard seems open by comparing the watched view's height with its
 * root view's height on each global layout pass. Construct it with the view, call setListener,
 * then register it as a global layout listener. The callback receives KEYBOARD_SHOWN or
 * KEYBOARD_HIDDEN on every pass, even when the status has not changed.
 */
package com.belneren.mexue.main.view;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 描述    输入法状态监听
 */
public class SoftInputStatusListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View view;
    private StatusCallback listener;

    public SoftInputStatusListener(View view) {
        this.view = view;
    }

    public void setListener(StatusCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        // setListener must be called before the first layout pass, since a missing callback throws
        // here.
        if (listener == null) {
            throw new RuntimeException("SoftInputStatusListener can not be null");
        }
        // Example: a root height of 1920 and a view height of 1100 give 820, which is SHOWN; a gap
        // of 100 or less, such as a view that fills its root, is HIDDEN.
        int heightDiff = view.getRootView().getHeight() - view.getHeight();
        if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
            listener.onSoftInputStatusChanged(KEYBOARD_SHOWN);
        } else {
            listener.onSoftInputStatusChanged(KEYBOARD_HIDDEN);
        }
    }

    /**
     * These are the only two values ever passed to onSoftInputStatusChanged.
     */
    public static final int KEYBOARD_SHOWN = 0;
    public static final int KEYBOARD_HIDDEN = 1;

    public interface StatusCallback {
        void onSoftInputStatusChanged(int status);
    }
}
