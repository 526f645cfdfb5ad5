/*
 * Builds the wonderful new-products module as two adapters in order: a HomeTitleAndAllAdapter
 * header using the module's wonderful title, then a HomeWonderfulAdapter with the product list. It
 * returns null when there are no products.
 */
package com.belneren.mexue.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeTitleAndAllAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeWonderfulAdapter;
import com.belneren.sdk.model.HomeModuleItem;

import java.util.ArrayList;
import java.util.List;

/**
 *  精彩新品
 */
public class HomeWonderfulAdapterFactory implements HomeAbstractAdapterFactory {
	
	@Override
	public List<DelegateAdapter.Adapter> createAdapters(Context context, HomeModuleItem modelItem) {
		List<DelegateAdapter.Adapter> list =null;
			if(modelItem.getHomeWonderfulInfos()!=null){
			list = new ArrayList<DelegateAdapter.Adapter>();
			// The header is added first so that it comes before the products in the returned list;
			// its second argument is null here.
			HomeTitleAndAllAdapter homeTitleAndAllAdapter = new HomeTitleAndAllAdapter(modelItem.getWonderfulTitle(), null);
			list.add(homeTitleAndAllAdapter);
			HomeWonderfulAdapter adapter = new HomeWonderfulAdapter(context, modelItem.getHomeWonderfulInfos());
			list.add(adapter);
		}
		return list;
	}

    @Override
    public int getHeight() {
        return 0;
    }

}
