/*
 * Handles the password-recovery requests and reports to a ForgetPasswordView. findPassword asks
 * sendSmsCode for a "Find_Password" code. resetPassword sends an account and two password values
 * to modifyPasswordByCode. loadCaptcha fetches a captcha image for one of two slots. The Response
 * chains pass handleResult and the inherited schedulers, then hand either the Response or the
 * ApiException code to the view. The captcha chain maps the raw body to a Bitmap and observes on
 * the main thread, and each subscription goes into compositeDisposable.
 */
package com.belneren.mexue.login.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.login.LoginApi;
import com.belneren.mexue.login.callback.ForgetPasswordView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import java.io.InputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * 取回密码
 * @package com.belneren.mexue.login.presenter.PasswordPresenter.java
 */

public class PasswordPresenter extends BasePresenter {

    private ForgetPasswordView view;

    public PasswordPresenter(ForgetPasswordView view) {
        this.view = view;
    }


    /**
     * Sends the phone, the new password and the SMS code. Success goes to onForgetPasswordSubmitted
     * and the ApiException code goes to onPhoneError.
     */
    public void resetPassword(String account, String oldPassword, String newPassword){
        NetWorkManager.getInstance();
        // The three parameters go to modifyPasswordByCode in their declared order: account, then
        // oldPassword, then newPassword.
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class).modifyPasswordByCode
                (account, oldPassword, newPassword)
                .compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe((Consumer<Response>) response -> {
                    onResetSuccess(response);
                }, (Consumer<Throwable>) e -> {
                    onResetError(e);
                });
        compositeDisposable.add(disposable);
    }

    private void onResetSuccess(Response response) throws Exception {
        view.onForgetPasswordSubmitted(response);
    }

    private void onResetError(Throwable e) throws Exception {
        // A failed reset reports through onPhoneError, which is a different callback from
        // findPassword's onForgetPasswordError. The cast requires an ApiException.
        view.onPhoneError(((ApiException) e).getCode());
    }

    public void findPassword(String account, String type){
        NetWorkManager.getInstance();
        // type goes in the third slot, after the "Find_Password" purpose and the account.
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class)
                .sendSmsCode("Find_Password",account,type)
                .compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe((Consumer<Response>) response -> {
                    onFindSuccess(response);
                }, (Consumer<Throwable>) e -> {
                    onFindError(e);
                });
        compositeDisposable.add(disposable);
    }
    private void onFindSuccess(Response response) throws Exception {
        // A sent recovery code is reported as onVerificationCodeLoaded.
        view.onVerificationCodeLoaded(response);
    }

    private void onFindError(Throwable e) throws Exception {
        ApiException apiException = (ApiException) e;
        // Only the ApiException code reaches onForgetPasswordError.
        view.onForgetPasswordError(apiException.getCode());
    }
    /**
     * The captcha arrives as a ResponseBody rather than a Response, so handleResult is not applied. The
     * body is decoded into a Bitmap before showCaptcha sees it.
     */
    public void loadCaptcha(int equest) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class).getKaptcha()
                .compose(schedulerProvider.<ResponseBody>applySchedulers())
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(ResponseBody responseBody) throws Exception {
                        return decodeBitmap(responseBody);
                    }

                    // Returns null when BitmapFactory cannot decode the bytes. RxJava 2 turns a
                    // null from map into a NullPointerException, which is then routed to
                    // onCaptchaError.
                    public Bitmap decodeBitmap(ResponseBody responseBody) throws Exception {
                        try {
                        InputStream is = responseBody.byteStream();
                        Bitmap mBitmap = BitmapFactory.decodeStream(is);
                        if (mBitmap != null) {
                            return (Bitmap) mBitmap;
                        }
                        return null;
                        } finally {
                            // Runs after decoding succeeds or throws, so the body is always
                            // closed.
                            responseBody.close();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Bitmap>) bitmap -> {
                    // observeOn has already switched to the Android main thread, so the view
                    // receives the Bitmap there.
                    showCaptcha(equest, bitmap);
                }, (Consumer<Throwable>) e -> {
                    onCaptchaError(e);
                });
        compositeDisposable.add(disposable);
    }

    private void showCaptcha(int equest, Bitmap bitmap) throws Exception {
        // equest 1 shows the reset captcha. Any other value, such as 0, shows the forget captcha.
        if (1 == equest) {
            view.showResetCaptcha(bitmap);
        } else {
            view.showForgetCaptcha(bitmap);
        }
    }

    private void onCaptchaError(Throwable e) throws Exception {
        // handleException is needed because this chain skipped handleResult. Any captcha failure,
        // whichever slot was requested, goes to onResetPasswordError.
        ApiException apiException = ApiException.handleException(e);
        view.onResetPasswordError(apiException.getCode());
    }
}
