/*
 * Builds the home advertisement section. When the module carries HomeAdvertisementInfo, it wraps
 * that info in a single HomeAdvertisementAdapter; otherwise it returns null.
 */
package com.belneren.mexue.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeAdvertisementAdapter;
import com.belneren.sdk.model.HomeAdvertisementInfo;
import com.belneren.sdk.model.HomeModuleItem;

import java.util.ArrayList;
import java.util.List;

/**
 *  广告模块
 */
public class HomeAdvertismentAdapterFactory implements HomeAbstractAdapterFactory {
	
	@Override
	public List<DelegateAdapter.Adapter> createAdapters(Context context, HomeModuleItem modelItem) {
		// Stays null when there is no advertisement data, so callers must handle a null list as
		// well as a one-element list.
		List<DelegateAdapter.Adapter> list =null;
		  HomeAdvertisementInfo data = modelItem.getHomeAdvertisementInfo();
          if (data!=null) {
              list = new ArrayList<DelegateAdapter.Adapter>();
              HomeAdvertisementAdapter adapter = new HomeAdvertisementAdapter(context, data);
              list.add(adapter);
          }
		return list;
	}

    /**
     * Always 0, because no adapter is kept to measure.
     */
    @Override
    public int getHeight() {
        return 0;
    }

}
