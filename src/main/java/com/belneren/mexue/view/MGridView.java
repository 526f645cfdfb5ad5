package com.belneren.mexue.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid that is as tall as all its rows, as com.belneren.mexue.widget.MGridView.
 */
public class MGridView extends com.belneren.mexue.widget.MGridView {

    public MGridView(Context context) {
        super(context);
    }

    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
