/*
 * Sends a change request to LoginApi.modifySchoolClazz and reports the result to a
 * UserInfoCallback. The request is built from two phone values, an SMS code and the user id kept
 * in shared preferences. The Response chain passes handleResult and the inherited schedulers.
 * Success forwards the Response to onUserInfoLoaded, and failure forwards the ApiException code to
 * onUserInfoError. The subscription is added to compositeDisposable.
 */
package com.belneren.mexue.login.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.login.LoginApi;
import com.belneren.mexue.login.callback.UserInfoCallback;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Moves a child into the school and class found by a class code and reports to a
 * UserInfoCallback.
 */
public class ModifyPhonePresenter extends BasePresenter {

    private UserInfoCallback view;

    public ModifyPhonePresenter(UserInfoCallback view) {
        this.view = view;
    }

    public void modifyPhone(String oldPhone, String newPhone, String smsCode) {
        // The id is read fresh on each call. When nothing is stored it falls back to an empty
        // string, and that value is sent as it is rather than stopping the request.
        String userId = SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID,"");
        NetWorkManager.getInstance();
        // userId is sent second, between the child id and the school id.
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class).modifySchoolClazz(oldPhone,
                userId,newPhone,smsCode).compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe((Consumer<Response>) response -> {
                    onModifySuccess(response);
                }, (Consumer<Throwable>) e -> {
                    onModifyError(e);
                });
        // Held so the request can be cleared along with the presenter's other subscriptions.
        compositeDisposable.add(disposable);
    }

    private void onModifySuccess(Response response) throws Exception {
        view.onUserInfoLoaded(response);
    }

    private void onModifyError(Throwable e) throws Exception {
        // The cast expects the failure to be an ApiException. Only its code is passed on.
        ApiException apiException = (ApiException) e;
        view.onUserInfoError(apiException.getCode());
    }
}
