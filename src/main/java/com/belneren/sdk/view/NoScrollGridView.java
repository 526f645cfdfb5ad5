package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid that shows all its rows inside a scrolling parent, as com.belneren.mexue.widget.NoScrollGridView.
 */
public class NoScrollGridView extends com.belneren.mexue.widget.NoScrollGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
