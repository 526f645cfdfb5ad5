/*
 * Separate callbacks for loaded homework detail and a submission result, both wrapped in Response,
 * plus NetFailCallback's methods.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.HomeWorkDetailListBean;
import com.belneren.mexue.network.response.Response;

public interface HomeWorkDetailView extends NetFailCallback {
    void onHomeWorkDetailLoaded(Response<HomeWorkDetailListBean> data);
    void onHomeWorkSubmitted(Response<Object> data);
}
