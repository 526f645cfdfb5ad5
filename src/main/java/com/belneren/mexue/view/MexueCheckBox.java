package com.belneren.mexue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A check box that the screen can also tick from code.
 */
public class MexueCheckBox extends CheckBox {

    public MexueCheckBox(Context context) {
        super(context);
    }

    public MexueCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ticks or clears the box. */
    public void check(boolean checked) {
        setChecked(checked);
    }
}
