package com.belneren.sdk.view;

import android.content.Context;

/**
 * Linear layout manager that measures its rows to wrap their content, as
 * com.belneren.mexue.web.widget.MyLinearLayout.
 */
public class MyLinearLayout extends com.belneren.mexue.web.widget.MyLinearLayout {

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
