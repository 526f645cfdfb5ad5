package com.belneren.mexue.login.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.login.LoginApi;
import com.belneren.mexue.login.callback.RegisterView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import d.a.c.c_2;
import d.a.f.g_2;

public class BindPresenter extends BasePresenter {

    private RegisterView view;

    public BindPresenter(RegisterView view) {
        this.view = view;
    }

    /**
     * Binds an account by name and password. Success goes to onRegisterLoaded and the ApiException
     * code goes to onRegisterError.
     */
    public void bindAccount(String name, String password){
        NetWorkManager.getInstance();
        c_2 disposable = NetWorkManager.getRestAPI(LoginApi.class).bindAccount(name,
                password).a(ResponseTransformer.<Response>handleResult())
                .a(schedulerProvider.<Response>applySchedulers())
                .b((g_2<Response>) response -> {
                    onBindSuccess(response);
                }, (g_2<Throwable>) e -> {
                    onBindError(e);
                });
        MessageBus.a(disposable);
    }

    private void onBindSuccess(Response response) throws Exception {
        view.onRegisterLoaded(response);
    }

    /**
     * The cast assumes every failure on this path is an ApiException.
     */
    private void onBindError(Throwable e) throws Exception {
        ApiException apiException = (ApiException) e;
        view.onRegisterError(apiException.getCode());
    }

    /**
     * This goes through the login endpoint with the first argument fixed at "0". The caller's type
     * and password fill the remaining two positions.
     */
    public void bindAccountByType(String type, String password){
        NetWorkManager.getInstance();
        c_2 disposable = NetWorkManager.getRestAPI(LoginApi.class).login("0",
                type, password)
                .a(ResponseTransformer.<Response>handleResult())
                .a(schedulerProvider.<Response>applySchedulers())
                .b((g_2<Response>) response -> {
                    onBindTypeSuccess(response);
                }, (g_2<Throwable>) e -> {
                    onBindTypeError(e);
                });
        MessageBus.a(disposable);
    }

    /**
     * These results use onRegisterLoginLoaded and onRegisterLoginError, separate from
     * bindAccount's callbacks, so the view can tell the two flows apart.
     */
    private void onBindTypeSuccess(Response response) throws Exception {
        view.onRegisterLoginLoaded(response);
    }

    private void onBindTypeError(Throwable e) throws Exception {
        ApiException apiException = (ApiException) e;
        view.onRegisterLoginError(apiException.getCode());
    }
}
