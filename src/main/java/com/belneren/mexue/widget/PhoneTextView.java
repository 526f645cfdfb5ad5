/*
 * Groups a phone number as it is displayed, by rewriting the text inside setText before it reaches
 * TextView.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Shows an 11-digit phone number grouped 3-4-4; any other text is shown as given.
 */
public class PhoneTextView extends AppCompatTextView {

    public PhoneTextView(Context context) {
        super(context);
    }

    public PhoneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only text of exactly eleven digits is grouped. Shorter numbers, text with spaces or
        // other characters, and null pass through as given.
        if (text != null && text.toString().matches("[0-9]{11}")) {
            String s = text.toString();
            // Split after 3 and 7 characters; for example, "13812345678" becomes "138 1234 5678".
            text = s.substring(0, 3) + " " + s.substring(3, 7) + " " + s.substring(7);
        }
        super.setText(text, type);
    }
}
