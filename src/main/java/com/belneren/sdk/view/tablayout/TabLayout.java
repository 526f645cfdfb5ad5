/*
 * Builds tabs straight from a list of titles, the first becoming current. A tab can also be made
 * current by code through setCurrentTab, which never calls the tab select listener, unlike a tap.
 */
package com.belneren.sdk.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * Tabs made from plain titles.
 */
public class TabLayout extends BaseTabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<String> titles) {
        setTitles(titles);
    }

    /** Makes a tab current without telling the listener. */
    public void seletedState(int position) {
        setCurrentTab(position);
    }
}
