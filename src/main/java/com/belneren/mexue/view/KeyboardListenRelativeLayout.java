/*
 * Reports the soft keyboard opening and closing from the layout's bottom edge. The first layout
 * records that edge as the tallest mark and sends INIT; a later bottom above the mark sends SHOW,
 * and a return to the mark after SHOW sends HIDE. The mark only grows, so the first layout needs
 * the keyboard closed.
 */
package com.belneren.mexue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells when the soft keyboard opens or closes, from the change of its own
 * height when the window resizes for the keyboard.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

    public static final int KEYBOARD_STATE_INIT = -1;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    public interface IOnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }

    private IOnKeyboardStateChangedListener listener;
    private boolean hasInit;
    private boolean hasKeyboard;
    /**
     * Largest bottom edge seen in any layout, taken as the keyboard-closed height.
     */
    private int maxHeight;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!hasInit) {
            hasInit = true;
            maxHeight = b;
            notifyState(KEYBOARD_STATE_INIT);
        } else {
            maxHeight = Math.max(maxHeight, b);
        }
        // Example: a first layout with b = 1800 sets the mark. b = 1100 sends SHOW, again on each
        // layout while still short. b = 1800 then sends HIDE once, since hasKeyboard turns false.
        if (hasInit && maxHeight > b) {
            hasKeyboard = true;
            notifyState(KEYBOARD_STATE_SHOW);
        } else if (hasInit && hasKeyboard && maxHeight == b) {
            hasKeyboard = false;
            notifyState(KEYBOARD_STATE_HIDE);
        }
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onKeyboardStateChanged(state);
        }
    }
}
