/*
 * Adds fragment switching to the tab strip. The fragment form of setTabData adds every fragment to
 * the container view in one transaction, builds the tabs and shows the first fragment. After that,
 * each change of tab, by tap or by call, reaches the overriding setCurrentTab, which shows that
 * tab's fragment and hides the rest. The activity, container id and fragment list are kept for
 * those later transactions.
 */
package com.belneren.sdk.view.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Tabs from titles that, when given fragments, also switch them: the fragment of the current tab
 * shows in the container, the others are hidden.
 */
public class SegmentTabLayout extends BaseTabLayout {

    private FragmentActivity activity;
    private int containerViewId;
    private ArrayList<Fragment> fragments;

    public SegmentTabLayout(Context context) {
        super(context);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabData(String[] titles) {
        setTitles(Arrays.asList(titles));
    }

    /** The tabs, and one fragment per tab, all added to the container. */
    public void setTabData(String[] titles, FragmentActivity activity, int containerViewId, ArrayList<Fragment> fragments) {
        this.activity = activity;
        this.containerViewId = containerViewId;
        this.fragments = fragments;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerViewId, fragment);
        }
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state; the change can then be lost if that state is restored.
        transaction.commitAllowingStateLoss();
        setTabData(titles);
        // setTitles does not go through setCurrentTab, so the first fragment has to be shown here.
        showFragment(0);
    }

    @Override
    public void setCurrentTab(int position) {
        super.setCurrentTab(position);
        showFragment(position);
    }

    private void showFragment(int position) {
        // Does nothing when only titles were given, or when a tab has no matching fragment, such
        // as the fifth tab with four fragments.
        if (fragments == null || position < 0 || position >= fragments.size()) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
