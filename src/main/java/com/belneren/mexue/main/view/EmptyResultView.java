/*
 * Receives a Response wrapping an EmptyBean, alongside the methods inherited from NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.network.response.Response;

public interface EmptyResultView extends NetFailCallback{
    void onEmptyResponse(Response<EmptyBean>data);
}
