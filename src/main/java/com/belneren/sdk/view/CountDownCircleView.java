package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The recording button's count-down ring, as com.belneren.mexue.widget.shortvideo.CountDownCircleView.
 */
public class CountDownCircleView extends com.belneren.mexue.widget.shortvideo.CountDownCircleView {

    public CountDownCircleView(Context context) {
        super(context);
    }

    public CountDownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hears the ring start and stop. */
    public interface OnAnimationListener extends com.belneren.mexue.widget.shortvideo.CountDownCircleView.OnAnimationListener {
    }
}
