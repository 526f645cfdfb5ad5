/*
 * Receives growth types and growth rank as plain lists, not Response wrappers, alongside the
 * methods inherited from NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.PublishGrowthRankBean;
import com.belneren.mexue.main.bean.PublishGrowthTypeBean;

import java.util.List;

public interface PublishGrowthView extends NetFailCallback {
    void onGrowthTypesLoaded(List<PublishGrowthTypeBean> data);

    void onGrowthRankLoaded(List<PublishGrowthRankBean> data);
}
