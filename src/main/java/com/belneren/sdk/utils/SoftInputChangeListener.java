package com.belneren.sdk.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Registered on a root view's tree observer, tells whether the soft keyboard opened (1) or
 * closed (0): the keyboard is taken as open while the root's visible part is less than four
 * fifths of the root. The listener hears each change once.
 */
public class SoftInputChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public static final int INPUT_OPEN = 1;
    public static final int INPUT_CLOSE = 0;

    private final View rootView;
    private SoftInputStatusListener inputStatusListener;
    private int inputStatus = INPUT_CLOSE;

    public SoftInputChangeListener(View rootView) {
        this.rootView = rootView;
    }

    public SoftInputChangeListener setInputStatusListener(SoftInputStatusListener listener) {
        this.inputStatusListener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = rootView.getRootView().getHeight();
        int status = rootHeight - visible.height() > rootHeight / 5 ? INPUT_OPEN : INPUT_CLOSE;
        if (status != inputStatus) {
            inputStatus = status;
            if (inputStatusListener != null) {
                inputStatusListener.softInputStatusChanged(status);
            }
        }
    }

    public interface SoftInputStatusListener {
        void softInputStatusChanged(int inputStatus);
    }
}
