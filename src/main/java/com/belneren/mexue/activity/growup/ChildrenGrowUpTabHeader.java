/*
 * Shows a growth hint text and a row of tabs built from a list of tag groups, and forwards tab
 * selections to a listener the caller registers. setData prepends an "all" title, so tab position
 * 0 means all groups and position i matches list item i - 1.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.growup.TagGroupList;
import com.belneren.sdk.view.tablayout.TabLayout;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ChildrenGrowUpTabHeader extends LinearLayout implements OnTabSelectListener{
	private View view;
	private Context context;
	private TextView mGrowthHint;

	private TabLayout tabLayout;

	public ChildrenGrowUpTabHeader(Context context) {
		super(context);
		init(context);
	}

	public ChildrenGrowUpTabHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChildrenGrowUpTabHeader(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.children_grow_up_tab, this);
		mGrowthHint = (TextView) view.findViewById(R.id.growth_hint);
		tabLayout = (TabLayout) view.findViewById(R.id.indicator_growup_parent);
		tabLayout.setOnTabSelectListener(this);
	}

	/**
	 * A null or empty list returns without touching the tabs, so any previously set titles remain.
	 * A list of two groups yields three tabs: all, first, second.
	 */
	public void setData(List<TagGroupList> list) {
		if (list != null && list.size() > 0) {
			List<String> mTitles = new ArrayList<String>();
			for (int i = 0, j = list.size(); i < j; i++) {
				TagGroupList item = list.get(i);
				mTitles.add(item.getSectionTagName());
			}

			mTitles.add(0, context.getString(R.string.all));
			tabLayout.setData(mTitles);
		}
	}

	public void setGrowthTitle(String title) {
		mGrowthHint.setText(title);
	}


	private OnGrowUpTabListener listener;

	public void setOnGrowUpTabListener(OnGrowUpTabListener listener) {
		this.listener = listener;
	}

    /**
     * Selections are dropped silently until setOnGrowUpTabListener has been called. The position
     * passed on counts the prepended "all" tab.
     */
    @Override
    public void onTabSelect(int position) {
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

	/**
	 * Reselecting the current tab is ignored on purpose, so tapping it again does not reload.
	 */
	@Override
	public void onTabReselect(int position) {

	}

	/**
	 * 选中指定item
	 * @param position
     */
	public void seletedState(int position) {
		// Selects a tab programmatically. The position uses the same numbering as onTabSelect,
		// with 0 being "all".
		tabLayout.seletedState(position);
	}

	public interface OnGrowUpTabListener {
		void onTabSelect(int position);
	}
}
