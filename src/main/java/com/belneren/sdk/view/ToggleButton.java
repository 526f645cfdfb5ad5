/*
 * A SwitchCompat with no behaviour of its own. Its three constructors only pass their arguments
 * on, giving the switch a name in this package.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * An on/off switch.
 */
public class ToggleButton extends SwitchCompat {

    public ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
