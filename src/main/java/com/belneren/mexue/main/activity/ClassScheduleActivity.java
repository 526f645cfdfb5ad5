/*
 * Shows two class schedules, in-school and out-of-school, as two tabs in one activity. A custom
 * title bar holds one text view per tab. Clicking a tab runs selectTab, which updates the selected
 * state and calls switchFragment to hide the current fragment and add or show the other one in the
 * same container. selectedTab and currentFragment must stay in step with what is on screen,
 * because selectTab relies on both. The presenter is created in onCreate and disposed in
 * onDestroy.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.main.presenter.MainPresenter;
import com.belneren.mexue.main.view.MainContractView;
import com.belneren.mexue.main.fragment.ClassScheduleLeftFragment;
import com.belneren.mexue.main.fragment.ClassScheduleRightFragment;

public class ClassScheduleActivity extends BaseActivity implements MainContractView {
    Context context;
    TextView leftTitle, rightTitle;
    MainPresenter presenter;
    /**
     * 0 means the left (in-school) tab and 1 the right; selectTab compares against it to ignore
     * taps on the tab already shown.
     */
    int selectedTab = 0;
    /**
     * The fragment now visible; it becomes the previous fragment that the next switch hides.
     */
    public Fragment currentFragment;
    ClassScheduleLeftFragment leftFragment;
    ClassScheduleRightFragment rightFragment;

    public static Intent newIntent(Context context){
        return new Intent(context, ClassScheduleActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_schedule);
        this.context = this;
        // The activity passes itself as the presenter's view, and the presenter is released in
        // onDestroy.
        presenter = new MainPresenter(this);
        initTitle();
        initFragments();
    }

    private void initTitle() {
        View titleView = LayoutInflater.from(this).inflate(R.layout.class_schedule_title_view, null);
        setTitleContainerView(titleView);
        setTitleContainerBg(R.color.white);
        // The inherited title view is hidden, so only the tab title just installed is visible.
        this.titleView.setVisibility(View.GONE);
        leftTitle = (TextView) titleView.findViewById(R.id.left_title);
        rightTitle = (TextView) titleView.findViewById(R.id.right_title);
        leftTitle.setText(R.string.school_inner_schedule);
        rightTitle.setText(R.string.school_out_schedule);
        // Starts with the left tab selected to match initFragments, which shows the left fragment
        // first.
        leftTitle.setSelected(true);
        rightTitle.setSelected(false);
        selectedTab = 0;
        leftTitle.setOnClickListener(this::onLeftTitleClick);
        rightTitle.setOnClickListener(this::onRightTitleClick);
    }

    private void onLeftTitleClick(View view) {
        selectTab(0);
    }

    private void onRightTitleClick(View view) {
        selectTab(1);
    }

    private void initFragments() {
        // Tab fragments restored from a saved state are dropped so only the fresh ones are shown.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        // With no fragment list there is nothing to remove, so cleanup is skipped.
        if (restored != null) {
            FragmentTransaction cleanup = getSupportFragmentManager().beginTransaction();
            for (Fragment f : restored) {
                if (f instanceof ClassScheduleLeftFragment || f instanceof ClassScheduleRightFragment) {
                    cleanup.remove(f);
                }
            }
            // This commit is queued before the add below, so stale copies leave the container
            // before the new left fragment appears.
            cleanup.commit();
        }
        leftFragment = new ClassScheduleLeftFragment(context);
        rightFragment = new ClassScheduleRightFragment(context);
        // With no previous fragment nothing is hidden, and the first tab is not put on the back
        // stack.
        switchFragment(null,leftFragment,false,false);
        currentFragment = leftFragment;
    }

    /**
     * With isRep set, replace removes whatever fragments the container holds. Otherwise previous
     * is hidden and next is added on first use or shown later, so a fragment keeps its view state
     * between switches. For example, left then right adds the right fragment; a later switch back
     * to the right only shows it again.
     */
    public void switchFragment(Fragment previous, Fragment next, boolean needHistory, boolean isRep) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isRep) {
            transaction.replace(R.id.frame_container_layout, next);
        } else {
            if (previous!=null) transaction.hide(previous);
            if (!next.isAdded()) {
                transaction.add(R.id.frame_container_layout,next);
            } else {
                transaction.show(next);
            }
        }

        if(needHistory) {
            transaction.addToBackStack(null);
        }
        // Allows the switch even after the activity state is saved, at the cost that this change
        // may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void selectTab(int idx){
        // Returns early for the tab already shown, so the same fragment is never hidden and shown
        // again.
        if (idx == selectedTab) return;
        selectedTab = idx;
        if (idx == 0) {
            leftTitle.setSelected(true);
            rightTitle.setSelected(false);
            switchFragment(currentFragment,leftFragment,false,false);
            currentFragment = leftFragment;
        } else {
            leftTitle.setSelected(false);
            rightTitle.setSelected(true);
            switchFragment(currentFragment,rightFragment,false,false);
            currentFragment = rightFragment;
        }
    }



    @Override protected void onDestroy() {
        // The presenter is disposed before the superclass tears down the activity.
        presenter.dispose();
        super.onDestroy();
    }

}
