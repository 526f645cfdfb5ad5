/*
 * Keeps the tab strip and a ViewPager in step in both directions. setViewPager builds one tab per
 * adapter page and listens for page changes. When a page settles, the tab moves through the base
 * setCurrentTab and the page listener is told. A tap goes through the overriding setCurrentTab,
 * which turns the pager, and the pager's page change then reaches the listener too.
 */
package com.belneren.sdk.view.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.belneren.sdk.view.tablayout.listener.OnMyPageChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs that follow a ViewPager: one per page, titled by the pager adapter's page titles. A tap
 * turns the pager; a swipe moves the current tab and tells the page listener.
 */
public class SlidingTabLayout extends BaseTabLayout {

    private ViewPager viewPager;
    private OnMyPageChangedListener pageChangedListener;

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        List<String> titles = new ArrayList<String>();
        // With no adapter the loop never runs and the strip stays empty; a page with no title gets
        // an empty one.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles.add(title == null ? "" : title.toString());
        }
        setTitles(titles);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Calls the base method so the tab moves without setting the pager again.
                SlidingTabLayout.super.setCurrentTab(position);
                if (pageChangedListener != null) {
                    pageChangedListener.onMyPageSelected(position);
                }
            }
        });
        super.setCurrentTab(pager.getCurrentItem());
    }

    public void setOnMyPageChangedListener(OnMyPageChangedListener listener) {
        this.pageChangedListener = listener;
    }

    @Override
    public void setCurrentTab(int position) {
        super.setCurrentTab(position);
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            // The check skips the call when the pager already shows that page. A real move fires
            // onPageSelected, which updates the tab only through the base method.
            viewPager.setCurrentItem(position);
        }
    }
}
