/*
 * Paired callbacks for five requests (setting, check-on-work record, sign-in state, check-in
 * submit and leave submit), each with a success method taking a Response and an error method
 * taking a message string. It extends no interface, so errors are reported only through these five
 * string methods.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.main.bean.CheckOnWorkBean;
import com.belneren.mexue.main.bean.CheckOnWorkSettingBean;
import com.belneren.mexue.main.bean.SignInStateBean;
import com.belneren.mexue.network.response.Response;

public interface CheckOnWorkView {
    void onSettingLoaded(Response<CheckOnWorkSettingBean> data);
    void onSettingError(String error);

    void onCheckOnWorkLoaded(Response<CheckOnWorkBean> data);
    void onCheckOnWorkError(String error);

    void onSignInStateLoaded(Response<SignInStateBean> data);
    void onSignInStateError(String error);

    void onCheckInSubmitted(Response<Object> data);
    void onCheckInSubmitError(String error);

    void onLeaveSubmitted(Response<Object> data);
    void onLeaveSubmitError(String error);
}
