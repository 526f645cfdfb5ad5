/*
 * Receives a Response-wrapped HomeWorkBean, alongside the methods inherited from NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.HomeWorkBean;
import com.belneren.mexue.network.response.Response;

public interface HomeWorkView extends NetFailCallback {
    void onHomeWorkLoaded(Response<HomeWorkBean> data);
}
