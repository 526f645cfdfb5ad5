/*
 * Sends two account requests through LoginApi and reports each outcome to a RegisterView.
 * bindAccount calls register with a name and a password. bindAccountByType calls login with the
 * literal "0" followed by the type and the password. Each chain runs
 * ResponseTransformer.handleResult and then the inherited schedulerProvider's schedulers, and ends
 * in a success handler that forwards the Response or an error handler that forwards only the
 * ApiException code. Every subscription is added to the inherited compositeDisposable.
 */
package com.belneren.mexue.login.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.login.LoginApi;
import com.belneren.mexue.login.callback.RegisterView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BindPresenter extends BasePresenter {

    /**
     * Set once by the constructor. Every success and error handler writes to this view.
     */
    private RegisterView view;

    public BindPresenter(RegisterView view) {
        this.view = view;
    }

    /**
     * Registers an account by phone and password. Success goes to onRegisterLoaded and the ApiException
     * code goes to onRegisterError.
     */
    public void bindAccount(String name, String password){
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class).register(name,
                password).compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe((Consumer<Response>) response -> {
                    onBindSuccess(response);
                }, (Consumer<Throwable>) e -> {
                    onBindError(e);
                });
        // Holding the subscription in the inherited CompositeDisposable lets it be cleared
        // together with the presenter's other requests.
        compositeDisposable.add(disposable);
    }

    private void onBindSuccess(Response response) throws Exception {
        view.onRegisterLoaded(response);
    }

    private void onBindError(Throwable e) throws Exception {
        // The throwable is cast rather than converted with ApiException.handleException, so it
        // must already be an ApiException.
        ApiException apiException = (ApiException) e;
        view.onRegisterError(apiException.getCode());
    }

    public void bindAccountByType(String type, String password){
        NetWorkManager.getInstance();
        // "0" fills the first login slot, ahead of type and password; loginWithCode and
        // registerTeacherParent pass a caller value in that position instead.
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class).login("0",
                type, password)
                .compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe((Consumer<Response>) response -> {
                    onBindTypeSuccess(response);
                }, (Consumer<Throwable>) e -> {
                    onBindTypeError(e);
                });
        compositeDisposable.add(disposable);
    }

    private void onBindTypeSuccess(Response response) throws Exception {
        // Success here reports through onRegisterLoginLoaded, so the view can tell it apart from
        // bindAccount's onRegisterLoaded.
        view.onRegisterLoginLoaded(response);
    }

    private void onBindTypeError(Throwable e) throws Exception {
        // Only the error code reaches the view, and the cast expects an ApiException.
        ApiException apiException = (ApiException) e;
        view.onRegisterLoginError(apiException.getCode());
    }
}
