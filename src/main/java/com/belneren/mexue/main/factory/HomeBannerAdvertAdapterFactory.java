/*
 * Turns the module's single ImgAndLink banner advert into a one-adapter list through
 * HomeBannerAdvertAdapter, or returns null when the module has no advert.
 */
package com.belneren.mexue.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeBannerAdvertAdapter;
import com.belneren.sdk.model.HomeModuleItem;
import com.belneren.sdk.model.ImgAndLink;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdvertAdapterFactory implements HomeAbstractAdapterFactory {

    @Override
    public List<DelegateAdapter.Adapter> createAdapters(Context context, HomeModuleItem modelItem) {
        // A null ImgAndLink means no adapter is built, and null is returned instead of an empty
        // list.
        List<DelegateAdapter.Adapter> list = null;
        ImgAndLink data = modelItem.getHomeBannerAdvertInfo();
        if(data!=null)
        {
            list = new ArrayList<DelegateAdapter.Adapter>();
            HomeBannerAdvertAdapter bannerAdapter = new HomeBannerAdvertAdapter(context, data);
            list.add(bannerAdapter);
        }
        return list;
    }

    /**
     * Height is not tracked for this module, so this is 0.
     */
    @Override
    public int getHeight() {
        return 0;
    }
}
