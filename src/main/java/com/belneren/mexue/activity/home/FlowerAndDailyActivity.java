/*
 * Hosts a segmented tab bar whose single tab holds a DailyFragment, with a return button in the
 * title bar that closes the screen. onCreate sets the red-point flag, then builds the tabs; the
 * selected tab index is saved with the instance state and applied again on restore.
 */
package com.belneren.mexue.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.sdk.view.tablayout.SegmentTabLayout;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class FlowerAndDailyActivity extends BaseActivity implements View.OnClickListener{
    private int mCurrentTab;
    private RelativeLayout mTitleBar;
    private SegmentTabLayout mTabLayout;
    private ImageView mReturn;
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * One title here means exactly one tab and one fragment in iniView.
     */
    private String[] mTitles = {"日常表现"};
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, FlowerAndDailyActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_flower_daily);
        initData(savedInstanceState);
        iniView();
    }

    private void initData(Bundle savedInstanceState) {
        // On a fresh start the flag comes from the "hasRedPoint" extra (false if absent); on
        // recreation the application's current value is kept.
        TsApplication.getInstance().setHasRedPoint(savedInstanceState == null ? getIntent().getBooleanExtra("hasRedPoint", false):TsApplication.getInstance().hasRedPoint());

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // mTabLayout already exists here because onCreate runs before onRestoreInstanceState.
        mCurrentTab = savedInstanceState.getInt("currentTab");
        mTabLayout.setCurrentTab(mCurrentTab);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentTab", mCurrentTab);
    }

    private void iniView() {
        mTitleBar = (RelativeLayout) findViewById(R.id.title_bar_flower_daily);
        mReturn = (ImageView) mTitleBar.findViewById(R.id.title_return);
        mReturn.setOnClickListener(this);
        mTabLayout = (SegmentTabLayout) mTitleBar.findViewById(R.id.tl_flower_daily);
        mFragments.add(DailyFragment.getInstance(mTitles[0], 0));
        // The tab layout places the fragments in the R.id.fl_flower_daily container.
        mTabLayout.setTabData(mTitles, this, R.id.fl_flower_daily, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Remembered so onSaveInstanceState can store the selected tab.
                mCurrentTab = position;
                mTabLayout.setCurrentTab(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                break;
        }
    }
}
