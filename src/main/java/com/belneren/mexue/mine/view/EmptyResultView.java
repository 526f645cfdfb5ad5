/*
 * View callback that receives a Response wrapping EmptyBean, with NetFailCallback's members
 * inherited.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.network.response.Response;

public interface EmptyResultView extends NetFailCallback {
    void onEmptyResult(Response<EmptyBean> response);
}
