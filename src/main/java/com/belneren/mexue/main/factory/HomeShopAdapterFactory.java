/*
 * Builds the shop module as a title row followed by a mall adapter, or returns null when the
 * module has no shop list. The more URL goes to the mall adapter, not to the title row. getHeight
 * reports a fixed 0.
 */
package com.belneren.mexue.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeMallAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeTitleAndAllAdapter;
import com.belneren.sdk.model.HomeModuleItem;
import com.belneren.sdk.model.HomeShopInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeShopAdapterFactory implements HomeAbstractAdapterFactory {
	@Override
	public List<DelegateAdapter.Adapter> createAdapters(Context context, HomeModuleItem homeModuleItem) {
		List<DelegateAdapter.Adapter> adapterList = null;
		List<HomeShopInfo> homeShopInfos = homeModuleItem.getHomeShopInfos();
		if (homeShopInfos != null) {
			adapterList = new ArrayList<>();
			HomeTitleAndAllAdapter homeTitleAndAllAdapter = new HomeTitleAndAllAdapter(
					homeModuleItem.getShopTitle(), null);
			adapterList.add(homeTitleAndAllAdapter);
			HomeMallAdapter adapter = new HomeMallAdapter(context, homeShopInfos,
					homeModuleItem.getMoreUrl());
			adapterList.add(adapter);
		}
		return adapterList;
	}

	@Override
	public int getHeight() {
		// A fixed 0; neither adapter is kept, so no height can be read from them here.
		return 0;
	}
}
