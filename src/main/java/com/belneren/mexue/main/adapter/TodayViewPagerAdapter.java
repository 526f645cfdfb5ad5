/*
 * Supplies ViewPager pages from a list of TodayRecipesPager objects, creating each page's view
 * once and keeping it in a cache keyed by position. Because getItemPosition always returns
 * POSITION_NONE, notifyDataSetChanged makes the pager destroy and re-instantiate every page, and
 * the cache then hands back the same views. setPages clears the cache first, so the new pages
 * build fresh views.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belneren.mexue.main.fragment.TodayRecipesPager;

import java.util.LinkedHashMap;
import java.util.List;

public class TodayViewPagerAdapter extends PagerAdapter {
    private List<TodayRecipesPager> pages;
    Context context;
    private LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    public TodayViewPagerAdapter(Context context, List<TodayRecipesPager> pages) {
        this.context = context;
        this.pages = pages;

    }

    public void setPages(List<TodayRecipesPager> pages) {
        this.pages = pages;
        viewCache.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TodayRecipesPager pager = pages.get(position);
        View inflate = viewCache.get(position);
        if (inflate == null) {
            inflate = pager.createView();
            viewCache.put(position, inflate);
        }
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view leaves the container but stays cached, so instantiateItem can add it back for
        // the same position.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
