package com.belneren.sdk.view.tablayout.listener;

/**
 * Hears a tap on a tab: onTabSelect when it changes the current tab, onTabReselect when the
 * tapped tab is already the current one.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
