/*
 * Runs the registration steps and reports to a ModifyPasswordView. register asks sendSmsCode for a
 * code under the "Register" purpose. checkRegisterCode then checks a received code with
 * validateSmsCode under the same purpose, so the two are used as a pair. loadCaptcha fetches and
 * decodes a captcha image for one of two slots. The Response chains pass handleResult and the
 * inherited schedulers. The check result is also split on its response code before it reaches the
 * view, and every subscription joins compositeDisposable.
 */
package com.belneren.mexue.login.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.login.LoginApi;
import com.belneren.mexue.login.callback.ModifyPasswordView;
import com.belneren.mexue.mine.bean.CheckCodeModifyBean;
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
 * 注册
 * @package com.belneren.mexue.login.presenter.RegisterPresenter.java
 */

public class RegisterPresenter extends BasePresenter {
    private ModifyPasswordView view;

    public RegisterPresenter(ModifyPasswordView view) {
        this.view = view;
    }

    public void register(String targetCode, String targetPassword) {
        NetWorkManager.getInstance();
        // The purpose "Register" must match the one checkRegisterCode sends to validateSmsCode.
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class).sendSmsCode
                ("Register",targetCode, targetPassword)
                .compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe((Consumer<Response>) response -> {
                    onRegisterSuccess(response);
                }, (Consumer<Throwable>) e -> {
                    onRegisterError(e);
                });
        compositeDisposable.add(disposable);
    }

    private void onRegisterSuccess(Response response) throws Exception {
        // A sent code is reported as onModifyCodeLoaded with the whole Response.
        view.onModifyCodeLoaded(response);
    }

    private void onRegisterError(Throwable e) throws Exception {
        // The cast expects an ApiException, and only its code reaches onModifyError.
        ApiException apiException = (ApiException) e;
        view.onModifyError(apiException.getCode());
    }

    /**
     * The captcha body is a ResponseBody rather than a Response, so handleResult is skipped. It is decoded
     * to a Bitmap before showCaptcha receives it.
     */
    public void loadCaptcha(int what) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class).getKaptcha()
                .compose(schedulerProvider.<ResponseBody>applySchedulers())
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(ResponseBody responseBody) throws Exception {
                        return decodeBitmap(responseBody);
                    }

                    // Returns null for an image that cannot be decoded. RxJava 2 rejects a null
                    // from map with a NullPointerException, so that case reaches onCaptchaError.
                    public Bitmap decodeBitmap(ResponseBody responseBody) throws Exception {
                        try {
                        InputStream is = responseBody.byteStream();
                        Bitmap mBitmap = BitmapFactory.decodeStream(is);
                        if (mBitmap != null) {
                            return (Bitmap) mBitmap;
                        }
                        return null;
                        } finally {
                            // Closes the body on both the return path and the exception path.
                            responseBody.close();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Bitmap>) bitmap -> {
                    // Runs on the Android main thread because of the observeOn above.
                    showCaptcha(what, bitmap);
                }, (Consumer<Throwable>) e -> {
                    onCaptchaError(e);
                });
        compositeDisposable.add(disposable);
    }

    private void showCaptcha(int what, Bitmap bitmap) throws Exception {
        // what 1 shows the retry captcha. Any other value, such as 0, shows the first modify
        // captcha.
        if (1 ==what) {
            view.showModifyRetryCaptcha(bitmap);
        } else {
            view.showModifyCaptcha(bitmap);
        }
    }

    public void checkRegisterCode(String targetCode,String checkCode){
        // Sends the phone value and the code the user typed, under the same "Register" purpose
        // that register used.
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class)
                .validateSmsCode("Register", targetCode,checkCode)
                .compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe((Consumer<Response>) response -> {
                    onCheckRegisterSuccess(response);
                }, (Consumer<Throwable>) e -> {
                    onCheckRegisterError(e);
                });
        compositeDisposable.add(disposable);
    }

    private void onCheckRegisterSuccess(Response response) throws Exception {
        // Even after handleResult, the code is checked again. "0" casts getData to
        // CheckCodeModifyBean and hands it to onCheckCodeModified, and that cast expects the data
        // to be that bean. Any other code, for example "1", sends the server message to
        // onModifyPhoneError.
        if("0".equals(response.getCode())) {
            view.onCheckCodeModified((CheckCodeModifyBean) response.getData());
        }else {
            view.onModifyPhoneError(response.getMsg());
        }
    }

    private void onCheckRegisterError(Throwable e) throws Exception {
        ApiException apiException = (ApiException) e;
        // Stream failures also end in onModifyPhoneError, but with the ApiException code rather
        // than a server message.
        view.onModifyPhoneError(apiException.getCode());
    }

    private void onCaptchaError(Throwable e) throws Exception {
        // Converted with handleException because the captcha chain never went through
        // handleResult. Every captcha failure reports through onModifyRetryError.
        ApiException apiException = ApiException.handleException(e);
        view.onModifyRetryError(apiException.getCode());
    }
}
