package com.belneren.sdk.adapter;

import android.widget.AbsListView;

/**
 * Scroll listener whose methods do nothing, so a list's listener overrides only what it needs.
 */
public class OnScrollAdapter implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
