/*
 * Shows a tab strip of class names over a ViewPager. initView builds one
 * ClassScheduleInnerFragment per title and hands the titles and fragments to SlidingTabLayout
 * together. loadData does nothing.
 */
package com.belneren.mexue.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseLoadFragment;
import com.belneren.mexue.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class TeacherClassScheduleLeftFragment extends BaseLoadFragment {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.cslf_viewpager)
    ViewPager mViewPager;

    private ClassSchedulePagerAdapter pagerAdapter;
    /**
     * Shared with the adapter below: its size is the page count, and its order must match
     * tabTitles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private final String[] tabTitles = new String[]{"二年级3班", "二年级4班","二年级5班","二年级6班","二年级7班","二年级8班"};

    Context context;

    /**
     * The no-argument constructor leaves context null, which is also the state after the system
     * recreates the fragment, since recreation goes through this constructor. initView then falls
     * back to getActivity().
     */
    public TeacherClassScheduleLeftFragment() {
    }

    public TeacherClassScheduleLeftFragment(Context context) {
        this.context = context;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView(View view) {

        // One inner fragment per tab title, in title order, so tab i and page i show the same
        // class. The list is cleared first, as initView runs again when the view is rebuilt.
        fragments.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            String name = tabTitles[i];
            fragments.add(ClassScheduleInnerFragment.newInstance(context != null ? context : getActivity(),name));
        }

        tabLayout.setViewPager(mViewPager, tabTitles, getActivity(), fragments);

    }

    @Override
    public int getLayoutId() {
        return R.layout.teacher_class_schedule_left_fragment;
    }

    /**
     * 班级课表 fragment 分页适配器
     *
     */
    private class ClassSchedulePagerAdapter extends FragmentPagerAdapter {

        public ClassSchedulePagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * getPageTitle indexes tabTitles with a page position, so the fragments list must never
         * hold more entries than there are titles. initView keeps the two equal, one fragment per
         * title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
