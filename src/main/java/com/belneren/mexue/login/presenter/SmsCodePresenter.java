/*
 * The sendSmsCode method passes its phone value to LoginApi.getUserInfo and reports the user
 * information to a UserInformationView. After handleResult and the inherited schedulers, a
 * response with code "0" reaches onUserInformationLoaded. Any other code sends the server message
 * to getNetFail, and a stream error calls getNetFail with no argument. The subscription is added
 * to compositeDisposable.
 */
package com.belneren.mexue.login.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.login.LoginApi;
import com.belneren.mexue.login.callback.UserInformationView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Loads the user information of a user id and reports to a UserInformationView.
 */
public class SmsCodePresenter extends BasePresenter {

    private UserInformationView view;

    public SmsCodePresenter(UserInformationView view) {
        this.view = view;
    }

    public void sendSmsCode(String phone) {
        NetWorkManager.getInstance();
        // The phone parameter is the only value sent, and it goes to getUserInfo.
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class).getUserInfo(phone)
                .compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe((Consumer<Response>) response -> {
                    onSmsSuccess(response);
                }, (Consumer<Throwable>) e -> {
                    onSmsError(e);
                });
        compositeDisposable.add(disposable);
    }

    private void onSmsSuccess(Response response) throws Exception {
        // Only the exact string "0" counts as success. A code such as "1", or a null code, takes
        // the getNetFail path with the message.
        if("0".equals(response.getCode())){
            view.onUserInformationLoaded(response);
        }else{
            view.getNetFail(response.getMsg());
        }
    }

    private void onSmsError(Throwable e) throws Exception {
        // The throwable is dropped, so the view cannot tell which failure occurred.
        view.getNetFail();
    }
}
