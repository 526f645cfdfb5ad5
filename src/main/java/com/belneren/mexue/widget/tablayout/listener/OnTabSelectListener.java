package com.belneren.mexue.widget.tablayout.listener;

/**
 * Tab taps: onTabSelect for a new tab, onTabReselect for the current one.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
