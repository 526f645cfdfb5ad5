/*
 * Shows the class schedule as two tabs, in-school and out-of-school, driven by a segmented tab
 * layout in the title bar. It opens on the out-of-school tab when launched with type
 * "schedule_alarm", keeps the selected index across recreation, and sends a statistics broadcast
 * when destroyed.
 */
package com.belneren.mexue.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.sdk.view.tablayout.SegmentTabLayout;

import java.util.ArrayList;

/**
 * 课程表主界面
 * ScheduleActivity
 */
public class ScheduleActivity extends BaseActivity {

    private ImageView mReturn;
    private RelativeLayout mTitleBar;
    private SegmentTabLayout mTabLayout;

    /**
     * The order is fixed: index 0 is the in-school fragment and index 1 the out-of-school one,
     * matching mTitles position by position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

    /**
     * Index into mFragments and mTitles. It is set to 1 for alarm launches and saved and restored
     * under the key "currentTab".
     */
    private int mCurrentTab;

    private String[] mTitles = {"校内课表", "校外课表"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        initView();
        // This must run after initView, because it calls mTabLayout, which initView assigns.
        String type = getIntent().getStringExtra("type");
        if ("schedule_alarm".equals(type)) {
            mCurrentTab = 1;
            mTabLayout.setCurrentTab(mCurrentTab);
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The broadcast carries module "core", entry "classSchedule" and the end field converted
		// to a string.
		Intent intent = new Intent();
		intent.setAction("com.statistics.parent");
		intent.putExtra("moduleCode", "core");
		intent.putExtra("entryCode", "classSchedule");
		intent.putExtra("number", end+"");
		sendBroadcast(intent);
	}

	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mCurrentTab = savedInstanceState.getInt("currentTab");
        mTabLayout.setCurrentTab(mCurrentTab);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentTab", mCurrentTab);
    }

    private void initView() {
        mTitleBar = (RelativeLayout) findViewById(R.id.title_bar_flower_daily);
        mReturn = (ImageView)mTitleBar.findViewById(R.id.title_return);
        mReturn.setOnClickListener(this);
        mTabLayout = (SegmentTabLayout)mTitleBar.findViewById(R.id.tl_flower_daily);

        mFragments.add(ScheduleInsideSchoolFragment.getInstance());
        mFragments.add(ScheduleOutsideSchoolFragment.getInstance());

        // The tab layout shows the fragment for the selected title inside the container
        // fl_flower_daily, so the titles and fragments must be the same length and order.
        mTabLayout.setTabData(mTitles,this,R.id.fl_flower_daily,mFragments);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            case R.id.title_return:
                finish();
                break;
            default:
                    break;
        }
    }
}
