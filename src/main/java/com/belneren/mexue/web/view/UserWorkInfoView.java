/*
 * Callback for a user's work info: one Response-wrapped result for loading it, and EmptyBean
 * results for submit and cancel, besides NetFailCallback's methods.
 */
package com.belneren.mexue.web.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.web.bean.UserWorkInfo;

public interface UserWorkInfoView extends NetFailCallback {
    void onUserWorkInfo(Response<UserWorkInfo> response);
    void onSubmitResult(Response<EmptyBean> response);
    void onCancelResult(Response<EmptyBean> response);
}
