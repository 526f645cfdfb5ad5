/*
 * Receives a Response-wrapped PrimaryGrowthCameraBean, alongside the methods inherited from
 * NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.PrimaryGrowthCameraBean;
import com.belneren.mexue.network.response.Response;

public interface PrimaryGrowthCameraView2 extends NetFailCallback {
    void onCameraLoaded(Response<PrimaryGrowthCameraBean> data);
}
