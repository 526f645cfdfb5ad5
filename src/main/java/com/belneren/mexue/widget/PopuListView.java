/*
 * ListView for a popup that measures all its rows at full height rather than scrolling, and offers
 * setAllSelector as a plain pass-through to setSelector for the row highlight drawable.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView of a popup window: it grows with its rows, and setAllSelector sets the row selector.
 */
public class PopuListView extends ListView {

    public PopuListView(Context context) {
        super(context);
    }

    public PopuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAllSelector(int resId) {
        // resId is a drawable resource that is drawn behind the pressed or selected row.
        setSelector(resId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can encode. With AT_MOST the
        // list measures every row and takes their combined height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
