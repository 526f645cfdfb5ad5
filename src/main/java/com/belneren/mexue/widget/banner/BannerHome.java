package com.belneren.mexue.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home screen's banner: a Banner whose neighbouring pages may show at its edges
 * (setPageMargin with clipChildren off in the layout).
 */
public class BannerHome extends Banner {

    public BannerHome(Context context) {
        super(context);
    }

    public BannerHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerHome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
