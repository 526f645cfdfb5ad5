/*
 * Builds the daily useful (core) module from getHomeCoreInfos. Unlike its sibling factories, it
 * keeps the adapter so that getHeight can report that adapter's height.
 */
package com.belneren.mexue.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeDailyUsefulAdapter;
import com.belneren.sdk.model.HomeModuleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日好用
 */
public class HomeUsefulAdapterFactory implements HomeAbstractAdapterFactory {
    /**
     * Last adapter built; a later call with no core data leaves the previous adapter here.
     */
    private HomeDailyUsefulAdapter bannerAdapter;

    @Override
    public List<DelegateAdapter.Adapter> createAdapters(Context context,
                                                        HomeModuleItem modelItem) {
        List<DelegateAdapter.Adapter> list = null;
        if (modelItem.getHomeCoreInfos() != null) {
            list = new ArrayList<DelegateAdapter.Adapter>();
            bannerAdapter = new HomeDailyUsefulAdapter(context, modelItem.getHomeCoreInfos());
            list.add(bannerAdapter);
        }
        return list;
    }

    /**
     * Returns 0 until createAdapters has succeeded once, and after that whatever the stored
     * adapter's getHeight returns.
     */
    @Override
    public int getHeight() {
        return bannerAdapter != null ? bannerAdapter.getHeight() : 0;
    }

}
