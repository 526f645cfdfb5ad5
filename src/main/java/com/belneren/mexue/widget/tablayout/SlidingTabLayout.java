/*
 * HorizontalScrollView holding one padded TextView per title, tied to a ViewPager in both
 * directions. setViewPager installs a FragmentPagerAdapter over the fragments, registers this view
 * as the pager's page listener and builds the titles. A title tap sets the pager's current item.
 * The pager's onPageSelected calls updateTabs, which colours the current title and scrolls toward
 * it.
 */
package com.belneren.mexue.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Scrolling row of titles bound to a ViewPager: a tap turns the pager, and turning the pager
 * marks and scrolls to its title.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = Color.parseColor("#4a90e2");
    private static final int UNSELECTED_COLOR = Color.parseColor("#666666");

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the container to the scroll view's width when the titles take up
        // less space than that.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Gives the pager one page per fragment, titled by titles.
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        // Titles and fragments must pair one to one because tab i pages to fragment i; a mismatch
        // or a missing argument throws before anything changes.
        if (vp == null || titles == null || fragments == null || titles.length != fragments.size()) {
            throw new IllegalStateException("ViewPager, titles and fragments must be given, one title a fragment");
        }
        this.viewPager = vp;
        // The adapter returns the given fragment objects themselves, by position.
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Removing this view first keeps a repeated setViewPager on the same pager from
        // registering it twice and updating the tabs twice per page.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            // Uses the field rather than vp, so a tap drives whichever pager was set last.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Marks the pager's current page right away, since onPageSelected fires only on later
        // changes.
        updateTabs(vp.getCurrentItem());
    }

    private void updateTabs(int current) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == current ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
        // The range check covers a pager index beyond the titles, such as 0 with no titles.
        // smoothScrollTo then brings the current title's left edge to the view's left, as far as
        // the scroll range allows.
        if (current < tabsContainer.getChildCount()) {
            smoothScrollTo(tabsContainer.getChildAt(current).getLeft(), 0);
        }
    }

    /**
     * Only completed page changes matter here; scroll progress and scroll state are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
