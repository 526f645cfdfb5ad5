package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Phone number input of com.belneren.mexue.widget: digits grouped 3-4-4, PhoneEditText.getText(Editable) gives them back without the spaces.
 */
public class PhoneEditText extends com.belneren.mexue.widget.PhoneEditText {

    public PhoneEditText(Context context) {
        super(context);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
