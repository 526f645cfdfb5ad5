/*
 * Hosts a ViewPager of course pages under a sliding tab strip, with each tab one third of the
 * screen width. Selecting a tab or swiping a page both store the index in currentPage. Back closes
 * the screen with a slide-out animation, and destroying the screen sends a statistics broadcast.
 */
package com.belneren.mexue.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.sdk.view.tablayout.SlidingTabLayout;
import com.belneren.sdk.view.tablayout.listener.OnMyPageChangedListener;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;

/**
 * 课程界面
 *
 */
public class MyCourseActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Starts at 0, so the pager opens on its first page. After that it is updated by both tab taps
	 * and page swipes.
	 */
	private int currentPage;

	private TextView mBack;

	private SlidingTabLayout mTabLayout;

	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_course);

		mBack = (TextView) findViewById(R.id.title_return);
		mBack.setOnClickListener(this);

		// 设置tabLayout
		mTabLayout = (SlidingTabLayout) findViewById(R.id.indicator_growup_parent);
		mViewPager = (ViewPager) findViewById(R.id.vp_growup_parent);

		// 设置ViewPager适配器
		mViewPager.setAdapter(new MyCourseFragmentAdapter(
				getSupportFragmentManager()));
		mViewPager.setCurrentItem(currentPage, false);

		// 为tabLayout设置监听器
		mTabLayout.setOnTabSelectListener(onTabSelectListener);
		mTabLayout.setOnMyPageChangedListener(onMyPageChangedListener);

		// 获取屏幕的宽度，设置每个tabLayout的宽度
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		// For example, a screen 1080 px wide gives 360 px per tab.
		mTabLayout.setTabWidthPx(screenWidth / 3);

		mTabLayout.setViewPager(mViewPager);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 发送统计广播
		Intent intent = new Intent();
		// Sent after super.onDestroy. It identifies this screen by module and entry code, and
		// carries end as a string in the "number" extra.
		intent.setAction("com.statistics.parent");
		intent.putExtra("moduleCode", "user_center");
		intent.putExtra("entryCode", "my_course");
		intent.putExtra("number", end + "");
		sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			// The animation is applied after finish so the screen slides out to the right.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}

	/**
	 * pageviewer改变监听器
	 */
	private OnMyPageChangedListener onMyPageChangedListener = new OnMyPageChangedListener() {
		@Override
		public void onMyPageSelected(int position) {
			currentPage = position;
		}
	};

	/**
	 * tabLayout改变监听器
	 */

	private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {

		@Override
		public void onTabSelect(int position) {
			currentPage = position;
		}

		@Override
		public void onTabReselect(int position) {

		}
	};
}
