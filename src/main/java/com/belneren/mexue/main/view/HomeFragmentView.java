/*
 * Three success callbacks for the home screen's point, home and home item responses, each wrapped
 * in Response, alongside the methods inherited from NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.HomeItemResponse;
import com.belneren.mexue.main.bean.HomePointBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.HomeResponse;

public interface HomeFragmentView extends NetFailCallback {
    void onPointLoaded(Response<HomePointBean> data);

    void onHomeLoaded(Response<HomeResponse> data);

    void onHomeItemLoaded(Response<HomeItemResponse> data);
}
