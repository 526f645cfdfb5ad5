/*
 * Wraps the module's value-added-service list in one features adapter, or returns null when the
 * list is missing. The adapter is kept so getHeight can report its height once createAdapters has
 * built it.
 */
package com.belneren.mexue.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeFeaturesAdapter;
import com.belneren.sdk.model.HomeModuleItem;

import java.util.ArrayList;
import java.util.List;

public class HomeVasAdapterFactory implements HomeAbstractAdapterFactory {

	private HomeFeaturesAdapter bannerAdapter;

	@Override
	public List<DelegateAdapter.Adapter> createAdapters(Context context, HomeModuleItem homeModuleItem) {
		List<DelegateAdapter.Adapter> adapterList = null;
		// Checks for null only, so an empty list still produces an adapter.
		if (homeModuleItem.getHomeVasInfos() != null) {
			adapterList = new ArrayList<>();
			bannerAdapter = new HomeFeaturesAdapter(context,
					homeModuleItem.getHomeVasInfos());
			adapterList.add(bannerAdapter);
		}
		return adapterList;
	}

	@Override
	public int getHeight() {
		// Returns 0 before createAdapters runs, or after it found no list.
		return bannerAdapter != null? bannerAdapter.getHeight():0;
	}
}
