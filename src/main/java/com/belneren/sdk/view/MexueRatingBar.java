package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A label with a row of stars, as com.belneren.mexue.widget.MexueRatingBar.
 */
public class MexueRatingBar extends com.belneren.mexue.widget.MexueRatingBar {

    public MexueRatingBar(Context context) {
        super(context);
    }

    public MexueRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
