/*
 * Sends a third-party account binding through LoginApi.registerAndAddChild and reports to a
 * LoginResultView. Seven values, including openId, token, type and nickName, pass through
 * handleResult and the inherited schedulers. Success forwards the Response to onLoginResultLoaded,
 * and any failure calls getNetFail without the error. The subscription is added to
 * compositeDisposable.
 */
package com.belneren.mexue.login.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.login.LoginApi;
import com.belneren.mexue.login.callback.LoginResultView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ThirdPartyBindPresenter extends BasePresenter {

    private LoginResultView view;

    public ThirdPartyBindPresenter(LoginResultView view) {
        this.view = view;
    }

    /**
     * Registers the account and adds its child in one request. The literal "2" is always sent as
     * the channel, between bindCode and bindPassword.
     */
    public void bindThirdParty(String bindCode,String bindPassword, String openId, String token,
                               String type, String nickName){
        NetWorkManager.getInstance();
        // After bindCode and "2", the remaining parameters follow in declaration order:
        // bindPassword, openId, token, type, then nickName.
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class).registerAndAddChild(bindCode,
                "2",bindPassword,openId,token,type,nickName).compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe((Consumer<Response>) response -> {
                    onBindThirdSuccess(response);
                }, (Consumer<Throwable>) e -> {
                    onBindThirdError(e);
                });
        compositeDisposable.add(disposable);
    }

    private void onBindThirdSuccess(Response response) throws Exception {
        // The Response is passed on unchanged. Any check of its contents is left to the view.
        view.onLoginResultLoaded(response);
    }

    private void onBindThirdError(Throwable e) throws Exception {
        // The throwable is dropped, so every kind of failure looks the same to the view.
        view.getNetFail();
    }
}
