/*
 * Sends an addChild request made of the stored user id and six caller values, and reports to a
 * UserInfoUpdateCallback. The chain runs handleResult and the inherited schedulers. Success
 * forwards the Response to onUserInfoUpdated, and failure forwards the ApiException code to
 * onUserInfoUpdateFailed. The subscription is added to compositeDisposable.
 */
package com.belneren.mexue.login.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.login.LoginApi;
import com.belneren.mexue.login.callback.UserInfoUpdateCallback;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Adds a child with its parent's details to the stored user and reports the result to a
 * UserInfoUpdateCallback.
 */
public class UserInfoSubmitPresenter extends BasePresenter {

    private UserInfoUpdateCallback view;

    public UserInfoSubmitPresenter(UserInfoUpdateCallback view) {
        this.view = view;
    }

    public void submitUserInfo(String userType, String classId, String schoolCode,
                          String accToken, String accTokenSign, String name) {

        // Read from shared preferences on every call. When no id is stored it defaults to an empty
        // string, which is sent unchanged.
        String userId = SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID,"");
        NetWorkManager.getInstance();
        // userId leads the argument list, followed by the six parameters in declaration order.
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class).addChild(userId,userType,
                classId,schoolCode,accToken,accTokenSign,name)
                .compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe((Consumer<Response>) response -> {
                    onSubmitSuccess(response);
                }, (Consumer<Throwable>) e -> {
                    onSubmitError(e);
                });
        compositeDisposable.add(disposable);
    }

    private void onSubmitSuccess(Response response) throws Exception {
        // The Response is passed through without inspection.
        view.onUserInfoUpdated(response);
    }

    private void onSubmitError(Throwable e) throws Exception {
        // The cast expects the failure to be an ApiException. Only its code is forwarded.
        view.onUserInfoUpdateFailed(((ApiException) e).getCode());
    }
}
