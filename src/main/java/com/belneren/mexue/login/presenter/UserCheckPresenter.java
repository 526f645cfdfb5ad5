/*
 * Passes an account value to LoginApi.getClassByCode and reports the outcome to a
 * ClassListCallback. The chain runs handleResult and the inherited schedulers. A Response goes
 * unchanged to onClassListLoaded, and the subscription is held in compositeDisposable.
 */
package com.belneren.mexue.login.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.login.LoginApi;
import com.belneren.mexue.login.callback.ClassListCallback;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Looks up a class by its class code and reports to a ClassListCallback. A found class
 * arrives as onClassListLoaded.
 */
public class UserCheckPresenter extends BasePresenter {

    private ClassListCallback view;

    public UserCheckPresenter(ClassListCallback view) {
        this.view = view;
    }

    public void checkAccount(String account) {
        NetWorkManager.getInstance();
        // The account parameter is what getClassByCode receives as its code.
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class).getClassByCode(account)
                .compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe((Consumer<Response>) response -> {
                    onCheckSuccess(response);
                }, (Consumer<Throwable>) e -> {
                    onCheckError(e);
                });
        compositeDisposable.add(disposable);
    }

    private void onCheckSuccess(Response response) throws Exception {
        // The Response is forwarded without any check of its code or data.
        view.onClassListLoaded(response);
    }

    private void onCheckError(Throwable e) throws Exception {
        // Every failure, whatever its cause, is reported as onNoClassesFound. The throwable is
        // dropped, so the callback cannot tell one failure from another.
        view.onNoClassesFound();
    }
}
