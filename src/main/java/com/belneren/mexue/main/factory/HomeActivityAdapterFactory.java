/*
 * Builds the adapters for the home page's activity module: a title row with a "更多" link, followed
 * by a task list. It returns null when the module has no activity list, and callers must handle
 * that. An empty but non-null list still produces both adapters. The adapters are kept in fields
 * so getHeight can add up their heights after createAdapters has run.
 */
package com.belneren.mexue.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeTaskAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeTitleAndAllAdapter;
import com.belneren.sdk.model.HomeActivityInfo;
import com.belneren.sdk.model.HomeModuleItem;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityAdapterFactory implements HomeAbstractAdapterFactory {

	private HomeTitleAndAllAdapter homeTitleAndAllAdapter;
	private HomeTaskAdapter adapter;

	@Override
	public List<DelegateAdapter.Adapter> createAdapters(Context context,HomeModuleItem homeModuleItem) {
		// Stays null unless activity infos exist, which signals callers to add nothing for this
		// module.
		List<DelegateAdapter.Adapter> adapterList = null;
		List<HomeActivityInfo> homeActivityInfos = homeModuleItem.getHomeActivityInfos();
		if (homeActivityInfos != null) {
			adapterList = new ArrayList<>();
			homeTitleAndAllAdapter = new HomeTitleAndAllAdapter(homeModuleItem.getActivityTitle(),
					homeModuleItem.getMoreUrl(), "更多");
			adapterList.add(homeTitleAndAllAdapter);
			adapter = new HomeTaskAdapter(homeActivityInfos);
			adapterList.add(adapter);
		}
		return adapterList;
	}

	@Override
	public int getHeight() {
		// Before createAdapters, or when it found no infos, adapter is null and the result is 0.
		// Only adapter is checked, because both fields are assigned together.
		return adapter != null ? homeTitleAndAllAdapter.getHeight() + adapter.getHeight() : 0;
	}
}
