package com.belneren.sdk.view.tablayout.listener;

/**
 * Hears the page that the ViewPager of a SlidingTabLayout settles on, by swipe or by tab.
 */
public interface OnMyPageChangedListener {

    void onMyPageSelected(int position);
}
