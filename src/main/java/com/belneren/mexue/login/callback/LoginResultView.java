/*
 * Receives a login result as a Response of LoginBean; network failures come through
 * NetFailCallback instead.
 */
package com.belneren.mexue.login.callback;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.login.bean.LoginBean;
import com.belneren.mexue.network.response.Response;

public interface LoginResultView extends NetFailCallback {
    void onLoginResultLoaded(Response<LoginBean> response);
}
