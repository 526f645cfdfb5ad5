/*
 * Receives a Response-wrapped UnReadMessageBean, alongside the methods inherited from
 * NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.UnReadMessageBean;
import com.belneren.mexue.network.response.Response;

public interface UnReadMessageView extends NetFailCallback {
    void onUnReadMessageLoaded(Response<UnReadMessageBean>data);
}
