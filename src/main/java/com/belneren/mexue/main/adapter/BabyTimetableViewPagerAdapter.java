/*
 * Pages a list of BabyTimetablePager objects in a ViewPager, asking each for its view once and
 * caching that view by position. destroyItem only detaches a view, so going back to a page
 * reattaches the cached view instead of building a new one. setFragments clears the cache, and
 * getItemPosition returns POSITION_NONE, so every page is rebuilt after a data change.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belneren.mexue.main.fragment.BabyTimetablePager;

import java.util.LinkedHashMap;
import java.util.List;

public class BabyTimetableViewPagerAdapter extends PagerAdapter {
	Context context;
	private List<BabyTimetablePager> fragments;
	/**
	 * Maps a position to its page view; entries stay until setFragments clears them.
	 */
	private LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

	public BabyTimetableViewPagerAdapter(Context context, List<BabyTimetablePager> fragments) {
		this.context = context;
		this.fragments = fragments;
	}

	public void setFragments(List<BabyTimetablePager> fragments) {
		this.fragments = fragments;
		viewCache.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		BabyTimetablePager fragment = fragments.get(position);
		View view = viewCache.get(position);
		if (view == null) {
			view = fragment.createView();
			viewCache.put(position, view);
		}
		// The view is added to the container on every instantiation, whether it came from the
		// cache or was just built.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes notifyDataSetChanged destroy and re-create all pages,
		// which then read the new list.
		return POSITION_NONE;
	}
}
