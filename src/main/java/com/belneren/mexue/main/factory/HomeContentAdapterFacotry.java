/*
 * Builds the content module in one of two layouts chosen by the item's extend value. "title" shows
 * only the first content entry through HomeContentAdapter2; any other value shows the whole list
 * through HomeContentAdapter. Each call replaces whichever adapter field matches the chosen layout
 * and leaves the other one as it was.
 */
package com.belneren.mexue.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeContentAdapter;
import com.belneren.mexue.main.newHomeAdapter.HomeContentAdapter2;
import com.belneren.sdk.model.HomeContentInfo;
import com.belneren.sdk.model.HomeModuleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页内容模块
 */
public class HomeContentAdapterFacotry implements HomeAbstractAdapterFactory {
    private HomeContentAdapter adapter;
    private HomeContentAdapter2 adapter2;
    @Override
    public List<DelegateAdapter.Adapter> createAdapters(Context context, HomeModuleItem modelItem) {
        List<DelegateAdapter.Adapter> list = null;
        // Scratch list that holds just the first entry for the titled layout. For example, with
        // three infos and extend "title", only the first one reaches the adapter.
        List<HomeContentInfo> infos=new ArrayList<>();
        List<HomeContentInfo> homeContentInfos = modelItem.getHomeContentInfos();
            if (homeContentInfos!=null)
            {
                list=new ArrayList<>();
               // The comparison is case-sensitive, so "Title" falls to the untitled branch.
               if (modelItem.getExtend().equals("title"))//带标题
               {
                   infos.add(homeContentInfos.get(0));
                   adapter2 = new HomeContentAdapter2(context, infos);
                   list.add(adapter2);
               }else//不带标题
               {
                   adapter = new HomeContentAdapter(context, homeContentInfos);
                   list.add(adapter);
               }
            }

        return list;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
