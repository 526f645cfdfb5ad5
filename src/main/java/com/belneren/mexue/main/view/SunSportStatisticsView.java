/*
 * Receives a Response-wrapped SunSportStatiscalBean, alongside the methods inherited from
 * NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.SunSportStatiscalBean;
import com.belneren.mexue.network.response.Response;

// 运动结果统计
public interface SunSportStatisticsView extends NetFailCallback {
    void onSunSportStatisticsLoaded(Response<SunSportStatiscalBean> data);
}
