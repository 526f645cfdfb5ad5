/*
 * A picture carousel that adds nothing to com.belneren.mexue.widget.banner.Banner. Its three
 * constructors only pass their arguments to the matching parent constructors.
 */
package com.belneren.sdk.view.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Picture carousel with an indicator, as com.belneren.mexue.widget.banner.Banner.
 */
public class Banner extends com.belneren.mexue.widget.banner.Banner {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
