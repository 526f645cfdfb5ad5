/*
 * Adds no behaviour of its own: all three constructors pass their arguments to the parent, so the
 * view can be built from code or inflated from XML, with or without a default style.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text in a filled circle, as com.belneren.mexue.widget.CircleTextView.
 */
public class CircleTextView extends com.belneren.mexue.widget.CircleTextView {

    public CircleTextView(Context context) {
        super(context);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
