package com.belneren.mexue.login.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.login.LoginApi;
import com.belneren.mexue.login.callback.UserInformationView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import d.a.c.c_2;
import d.a.f.g_2;

/**
 * Sends an SMS code to a phone number and reports to a UserInformationView.
 */
public class SmsCodePresenter extends BasePresenter {

    private UserInformationView view;

    public SmsCodePresenter(UserInformationView view) {
        this.view = view;
    }

    public void sendSmsCode(String phone) {
        NetWorkManager.getInstance();
        c_2 disposable = NetWorkManager.getRestAPI(LoginApi.class).sendSmsCode(phone)
                .a(ResponseTransformer.<Response>handleResult())
                .a(schedulerProvider.<Response>applySchedulers())
                .b((g_2<Response>) response -> {
                    onSmsSuccess(response);
                }, (g_2<Throwable>) e -> {
                    onSmsError(e);
                });
        MessageBus.a(disposable);
    }

    private void onSmsSuccess(Response response) throws Exception {
        // The code is checked again here, and only "0" counts as loaded. Any other code passes the
        // server message to getNetFail.
        if("0".equals(response.getCode())){
            view.onUserInformationLoaded(response);
        }else{
            view.getNetFail(response.getMsg());
        }
    }

    /**
     * Failures use the no-argument getNetFail, so the view gets neither a message nor an error
     * code.
     */
    private void onSmsError(Throwable e) throws Exception {
        view.getNetFail();
    }
}
