/*
 * Supplies the three course tabs of a view pager, each a MyCourseFragment created with its own tab
 * type and a matching title.
 */
package com.belneren.mexue.activity.course;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyCourseFragmentAdapter extends FragmentPagerAdapter {
    public MyCourseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Position 0 gets tab type "2", position 1 gets "3" (the subscription tab), and any other
        // position gets "1"; getPageTitle uses the same order.
        switch (position){
            case 0:
                fragment = MyCourseFragment.getInstance("2");
                break;
            case 1:
                fragment = MyCourseFragment.getInstance("3");
                break;
            default:
                fragment = MyCourseFragment.getInstance("1");
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the positions handled by getItem and getPageTitle.
        return 3;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position){
            case 0:
                title = "已购买课程";
                break;
            case 1:
                title = "我的订阅";
                break;
            default:
                title = "最近浏览";
                break;
        }
        return title;
    }
}
