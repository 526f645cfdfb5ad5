package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list that shows all its rows inside a scrolling parent, as
 * com.belneren.mexue.web.widget.NoScrollRecyclerView.
 */
public class NoScrollRecyclerView extends com.belneren.mexue.web.widget.NoScrollRecyclerView {

    public NoScrollRecyclerView(Context context) {
        super(context);
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
