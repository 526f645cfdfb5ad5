/*
 * Turns the module's recommend list into a single introduction adapter, or returns null when the
 * list is missing. getHeight reports a fixed 0.
 */
package com.belneren.mexue.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeIntroductionAdapter;
import com.belneren.sdk.model.HomeModuleItem;
import com.belneren.sdk.model.HomeRecommendInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendAdapterFactory implements HomeAbstractAdapterFactory {
	@Override
	public List<DelegateAdapter.Adapter> createAdapters(Context context, HomeModuleItem homeModuleItem) {
		List<DelegateAdapter.Adapter> adapterList = null;
		List<HomeRecommendInfo> homeRecommendInfos = homeModuleItem.getHomeRecommendInfos();
		// A null list gives null; an empty list still gets a list holding one adapter.
		if(homeRecommendInfos != null) {
			adapterList = new ArrayList<>();
			HomeIntroductionAdapter adapter = new HomeIntroductionAdapter(context, homeRecommendInfos);
			adapterList.add(adapter);
		}
		return adapterList;
	}

	@Override
	public int getHeight() {
		// A fixed 0, whatever the recommend adapter's actual size.
		return 0;
	}
}
