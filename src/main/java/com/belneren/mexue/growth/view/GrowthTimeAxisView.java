/*
 * View contract for the growth time axis: receives the loaded response and, through
 * NetFailCallback, network failures.
 */
package com.belneren.mexue.growth.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.growth.bean.GrowthTimeAxisBean;
import com.belneren.mexue.network.response.Response;

public interface GrowthTimeAxisView extends NetFailCallback {

    void showGrowthTimeAxis(Response<GrowthTimeAxisBean> response);
}
