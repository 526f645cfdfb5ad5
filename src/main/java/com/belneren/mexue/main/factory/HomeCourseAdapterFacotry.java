/*
 * Builds the course module as a title row linked to the module's more URL, followed by a course
 * list adapter. It returns null when the module has no course list. Both adapters are kept in
 * fields, so getHeight gives their combined height only after createAdapters has built them.
 */
package com.belneren.mexue.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeCourseAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeTitleAndAllAdapter;
import com.belneren.sdk.model.HomeCourseInfo;
import com.belneren.sdk.model.HomeModuleItem;

import java.util.ArrayList;
import java.util.List;

public class HomeCourseAdapterFacotry implements HomeAbstractAdapterFactory {

	private HomeCourseAdapter adapter;
	private HomeTitleAndAllAdapter homeTitleAndAllAdapter;

	@Override
	public List<DelegateAdapter.Adapter> createAdapters(Context context, HomeModuleItem homeModuleItem) {
		List<DelegateAdapter.Adapter> adapterList = null;
		List<HomeCourseInfo> homeCourseInfos = homeModuleItem.getHomeCourseInfos();
		if (homeCourseInfos != null) {
			adapterList = new ArrayList<>();
			// Uses the two-argument title constructor, unlike the activity factory, which passes
			// an extra "更多" label.
			homeTitleAndAllAdapter = new HomeTitleAndAllAdapter(homeModuleItem.getCourseTitle(),
					homeModuleItem.getMoreUrl());
			adapterList.add(homeTitleAndAllAdapter);
			adapter = new HomeCourseAdapter(homeCourseInfos);
			adapterList.add(adapter);
		}
		return adapterList;
	}

	@Override
	public int getHeight() {
		// Returns 0 until createAdapters has assigned both fields; both are set together, so
		// checking adapter alone is enough.
		return  adapter != null?homeTitleAndAllAdapter.getHeight() + adapter.getHeight():0;
	}
}
