/*
 * Adds nothing to com.belneren.mexue.web.widget.GrowthPageHeaderView. Its three constructors only
 * pass their arguments to the matching parent constructors, so the view can be used from this
 * package.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Page header of the growth archive, as com.belneren.mexue.web.widget.GrowthPageHeaderView.
 */
public class GrowthPageHeaderView extends com.belneren.mexue.web.widget.GrowthPageHeaderView {

    public GrowthPageHeaderView(Context context) {
        super(context);
    }

    public GrowthPageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrowthPageHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
