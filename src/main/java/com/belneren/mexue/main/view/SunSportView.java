/*
 * Three separate success callbacks for the sport calendar, release and list responses, each
 * wrapped in Response, plus NetFailCallback's methods.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.SunSportCalendarBean;
import com.belneren.mexue.main.bean.SunSportListBean;
import com.belneren.mexue.main.bean.SunSportReleaseBean;
import com.belneren.mexue.network.response.Response;

public interface SunSportView extends NetFailCallback {
    void onCalendarLoaded(Response<SunSportCalendarBean> data);

    void onReleaseLoaded(Response<SunSportReleaseBean> data);

    void onListLoaded(Response<SunSportListBean> data);
}
