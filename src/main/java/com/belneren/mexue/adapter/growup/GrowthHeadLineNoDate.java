/*
 * A LinearLayout subclass that adds no views or behaviour of its own: each of its three
 * constructors only forwards its arguments to the matching LinearLayout constructor.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 成长头条的布局
 */
public class GrowthHeadLineNoDate extends LinearLayout{
    public GrowthHeadLineNoDate(Context context) {
        super(context);
    }

    public GrowthHeadLineNoDate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrowthHeadLineNoDate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
    }
}
