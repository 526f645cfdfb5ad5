/*
 * Two success callbacks, one for a child info response and one for a MiliBean response, alongside
 * the methods inherited from NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.growth.bean.ChildInfoBean;
import com.belneren.mexue.main.bean.MiliBean;
import com.belneren.mexue.network.response.Response;

public interface ChildInfoView extends NetFailCallback {
    void onChildInfoLoaded(Response<ChildInfoBean> data);

    void onMiliLoaded(Response<MiliBean> data);
}
