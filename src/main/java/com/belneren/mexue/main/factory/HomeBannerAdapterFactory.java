/*
 * Wraps the module's banner list in one HomeBannerAdapter and returns null when the banner list is
 * absent.
 */
package com.belneren.mexue.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeBannerAdapter;
import com.belneren.sdk.model.HomeModuleItem;

import java.util.ArrayList;
import java.util.List;

/**
 *  首页banner模块
 */
public class HomeBannerAdapterFactory implements HomeAbstractAdapterFactory{
    /**
     * Holds the adapter from the most recent call that had banner data; a call without data leaves
     * it unchanged.
     */
    HomeBannerAdapter bannerAdapter;
	@Override
	public List<DelegateAdapter.Adapter> createAdapters(Context context, HomeModuleItem modelItem) {
		List<DelegateAdapter.Adapter> list = null;
		if(modelItem.getHomeBannerInfos()!=null){
			list = new ArrayList<DelegateAdapter.Adapter>();
			bannerAdapter = new HomeBannerAdapter(context, modelItem.getHomeBannerInfos());
			list.add(bannerAdapter);
		}
		return list;
	}

	/**
	 * Reports 0 whatever adapter is stored.
	 */
	@Override
	public int getHeight() {
		return 0;
	}
}
