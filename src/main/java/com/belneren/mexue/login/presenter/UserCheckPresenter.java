package com.belneren.mexue.login.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.login.LoginApi;
import com.belneren.mexue.login.callback.ClassListCallback;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import d.a.c.c_2;
import d.a.f.g_2;

/**
 * Checks an account and reports to a ClassListCallback. A successful check arrives as
 * onClassListLoaded, so the view treats the response as its class list.
 */
public class UserCheckPresenter extends BasePresenter {

    private ClassListCallback view;

    public UserCheckPresenter(ClassListCallback view) {
        this.view = view;
    }

    public void checkAccount(String account) {
        NetWorkManager.getInstance();
        c_2 disposable = NetWorkManager.getRestAPI(LoginApi.class).checkAccount(account)
                .a(ResponseTransformer.<Response>handleResult())
                .a(schedulerProvider.<Response>applySchedulers())
                .b((g_2<Response>) response -> {
                    onCheckSuccess(response);
                }, (g_2<Throwable>) e -> {
                    onCheckError(e);
                });
        MessageBus.a(disposable);
    }

    private void onCheckSuccess(Response response) throws Exception {
        view.onClassListLoaded(response);
    }

    /**
     * Every failure is reported as onNoClassesFound. The throwable is not inspected, so a network
     * error looks the same to the view as an account with no classes.
     */
    private void onCheckError(Throwable e) throws Exception {
        view.onNoClassesFound();
    }
}
