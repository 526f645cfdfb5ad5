/*
 * Receives a Response-wrapped PrimaryGrowthListBean, alongside the methods inherited from
 * NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.PrimaryGrowthListBean;
import com.belneren.mexue.network.response.Response;

public interface PrimaryGrowthListView extends NetFailCallback {
    void onGrowthListLoaded(Response<PrimaryGrowthListBean> data);
}
