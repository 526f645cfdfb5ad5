/*
 * Pairs a start signal with a result that carries an EmptyBean response.
 */
package com.belneren.mexue.login.callback;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.network.response.Response;

public interface EmptyResultCallback {
    void onEmptyResultStart();

    void onEmptyResultLoaded(Response<EmptyBean> response);
}
