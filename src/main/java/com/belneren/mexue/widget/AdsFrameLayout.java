/*
 * Behaves exactly like a FrameLayout. The three constructors cover creation from code, from layout
 * XML, and from XML with a default style attribute.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that holds an advertisement banner.
 */
public class AdsFrameLayout extends FrameLayout {

    public AdsFrameLayout(Context context) {
        super(context);
    }

    public AdsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
