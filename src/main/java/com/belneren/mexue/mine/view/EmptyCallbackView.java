/*
 * View callback for a request whose Response carries an EmptyBean body, extending NetFailCallback.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.network.response.Response;

public interface EmptyCallbackView extends NetFailCallback {
    void onEmptyCallbackResult(Response<EmptyBean> response);
}
