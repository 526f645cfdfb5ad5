/*
 * Wraps the module's TopicItem list in a single HomeTopicAdapter and returns null when the module
 * has no topics.
 */
package com.belneren.mexue.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeTopicAdapter;
import com.belneren.sdk.model.HomeModuleItem;
import com.belneren.sdk.model.TopicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页话题模块
 */
public class HomeTopicAdapterFactory implements HomeAbstractAdapterFactory {
    @Override
    public List<DelegateAdapter.Adapter> createAdapters(Context context, HomeModuleItem modelItem) {
        List<TopicItem> homeTopicInfos = modelItem.getTopicInfo();
        List<DelegateAdapter.Adapter> adapters = null;
        // Only null is rejected; an empty topic list still yields an adapter.
        if (homeTopicInfos != null) {
            adapters = new ArrayList<DelegateAdapter.Adapter>();
            // HomeTopicAdapter takes the list before the context, the reverse of the other
            // adapters built in this package.
            HomeTopicAdapter topicAdapter = new HomeTopicAdapter(homeTopicInfos, context);
            adapters.add(topicAdapter);
        }
        return adapters;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
