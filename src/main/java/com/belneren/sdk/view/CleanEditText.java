/*
 * Adds nothing to the parent input: each of the three constructors passes its arguments up
 * unchanged, which lets the view be built in code or inflated from XML with or without a style.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Input with a clear button, as com.belneren.mexue.widget.CleanEditText.
 */
public class CleanEditText extends com.belneren.mexue.widget.CleanEditText {

    public CleanEditText(Context context) {
        super(context);
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
