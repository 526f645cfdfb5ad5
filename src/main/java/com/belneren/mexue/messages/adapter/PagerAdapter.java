/*
 * Serves a fixed list of fragments to a ViewPager by position, with the page count taken from the
 * list size.
 */
package com.belneren.mexue.messages.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belneren.mexue.base.BaseFragment;

import java.util.List;

/**
 * vp页面适配器
 */
public class PagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference: this list decides both which fragment each page shows and how many pages
     * exist.
     */
    private List<BaseFragment> fragments;

    public PagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
