/*
 * Fragment pager adapter over a list supplied by the caller: page i is list element i and the page
 * count is the list size, so the list has to be non-null before the pager asks for its count.
 */
package com.belneren.mexue.adapter.message.contarecons;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The contact screen's pages, one fragment each, in list order.
 */
public class ThContactFragmentPaAd extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	public ThContactFragmentPaAd(FragmentManager fm, List<Fragment> fragments) {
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
