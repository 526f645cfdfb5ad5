package com.belneren.sdk.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tabs of a class's week timetable, one per day; laid out as CommonTabLayout.
 */
public class CommonTabLayout2 extends CommonTabLayout {

    public CommonTabLayout2(Context context) {
        super(context);
    }

    public CommonTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTabLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
