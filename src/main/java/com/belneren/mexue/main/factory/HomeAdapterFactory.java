/*
 * Sends each home module to a sub-factory chosen by its code. The constructor registers eight
 * factories keyed by module code, and createAdapters looks up the item's code and hands the item
 * to the match. One instance of each sub-factory is reused for every item with that code, so any
 * sub-factory that keeps its last adapter in a field shares it across calls.
 */
package com.belneren.mexue.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.sdk.model.HomeModuleItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页adapter工厂，按模块code分发到对应的工厂
 */
public class HomeAdapterFactory implements HomeAbstractAdapterFactory {
	/**
	 * Keys must equal HomeModuleItem.getCode() exactly; a later put with the same key replaces the
	 * earlier factory.
	 */
	public Map<String, HomeAbstractAdapterFactory> adapterFactories = new HashMap<String, HomeAbstractAdapterFactory>();

	public HomeAdapterFactory() {
		adapterFactories.put("banner", new HomeBannerAdapterFactory());
		adapterFactories.put("core", new HomeUsefulAdapterFactory());
		adapterFactories.put("advert", new HomeAdvertismentAdapterFactory());
		adapterFactories.put("wonderful", new HomeWonderfulAdapterFactory());
		adapterFactories.put("banner_advert", new HomeBannerAdvertAdapterFactory());
		adapterFactories.put("content",new HomeContentAdapterFacotry());
		adapterFactories.put("mallEntrance",new HomeMallEntranceAdapterFacotry());
		adapterFactories.put("topic", new HomeTopicAdapterFactory());
	}

	@Override
	public List<DelegateAdapter.Adapter> createAdapters(Context context, HomeModuleItem modelItem) {
		// An unknown or null code makes HashMap.get return null, so the method returns null rather
		// than an empty list.
		HomeAbstractAdapterFactory abstractHomeAdapterFactory = adapterFactories.get(modelItem.getCode());

		if(abstractHomeAdapterFactory!=null)
			return abstractHomeAdapterFactory.createAdapters(context, modelItem);
		return null;
	}
    /**
     * The dispatcher builds no view of its own, so its height is fixed at 0.
     */
    @Override
    public int getHeight() {
        return 0;
    }

}
