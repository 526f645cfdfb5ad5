/*
 * Produces one HomeMallEntranceAdapter for the mall entrance module, passing both the entrance
 * info and the item's extend string, or returns null when there is no entrance info.
 */
package com.belneren.mexue.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeMallEntranceAdapter;
import com.belneren.sdk.model.HomeModuleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商城入口模块
 */
public class HomeMallEntranceAdapterFacotry implements HomeAbstractAdapterFactory {
    @Override
    public List<DelegateAdapter.Adapter> createAdapters(Context context, HomeModuleItem modelItem) {
        List<DelegateAdapter.Adapter> list = null;
        if (modelItem.getMallEntranceInfo() != null) {
            list = new ArrayList<DelegateAdapter.Adapter>();
            // The extend string is forwarded unchanged, so the adapter interprets it, not this
            // factory.
            HomeMallEntranceAdapter bannerAdapter = new HomeMallEntranceAdapter(context,
                    modelItem.getMallEntranceInfo(), modelItem.getExtend());
            list.add(bannerAdapter);
        }
        return list;
    }

    /**
     * Always 0.
     */
    @Override
    public int getHeight() {
        return 0;
    }
}
