/*
 * Pages a fixed list of PicFilterFragment instances through a FragmentPagerAdapter.
 * instantiateItem shows the fragment it gets from the superclass. destroyItem only hides the
 * fragment at that position instead of letting it be detached, so pages leaving the window stay in
 * the FragmentManager.
 */
package com.belneren.mexue.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.belneren.mexue.main.fragment.PicFilterFragment;

import java.util.List;

public class PicFilterFragmentAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private List<PicFilterFragment> fragments;

    public PicFilterFragmentAdapter(FragmentManager fm, List<PicFilterFragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;

    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment currentFragment = (Fragment) super.instantiateItem(container, position);
        // commitAllowingStateLoss lets this run after state has been saved, at the cost of the
        // change being lost on restore.
        fragmentManager.beginTransaction().show(currentFragment).commitAllowingStateLoss();
        return currentFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment currentFragment = fragments.get(position);
        // The superclass destroyItem is not called, so the fragment is hidden but never detached.
        fragmentManager.beginTransaction().hide(currentFragment).commitAllowingStateLoss();
    }
}
