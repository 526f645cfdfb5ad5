/*
 * Wraps the module's blackboard info in a single notice adapter, or returns null when the module
 * has none. getHeight always reports 0, so this factory adds nothing to any height total.
 */
package com.belneren.mexue.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeNoticAdapter;
import com.belneren.sdk.model.HomeBlackboardInfo;
import com.belneren.sdk.model.HomeModuleItem;

import java.util.ArrayList;
import java.util.List;

public class HomeBlackboardAdapterFactory implements HomeAbstractAdapterFactory {
	@Override
	public List<DelegateAdapter.Adapter> createAdapters(Context context, HomeModuleItem homeModuleItem) {
		HomeBlackboardInfo homeBlackboardInfo = homeModuleItem.getHomeBlackboardInfo();
		List<DelegateAdapter.Adapter> adapterList = null;
		// A null info gives a null list, not an empty one.
		if (homeBlackboardInfo != null) {
			adapterList = new ArrayList<>();
			HomeNoticAdapter adapter = new HomeNoticAdapter(homeBlackboardInfo, context);
			adapterList.add(adapter);
		}
		return adapterList;
	}

	@Override
	public int getHeight() {
		// Returns a fixed 0 that does not depend on the notice adapter's content.
		return 0;
	}
}
