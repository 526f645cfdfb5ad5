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

import d.a.a.b.a_2;
import d.a.c.c_2;
import d.a.f.g_2;
import d.a.f.h_2;
import f.af;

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
     * Sends the account with the old and new password. Success goes to onForgetPasswordSubmitted
     * and the ApiException code goes to onPhoneError.
     */
    public void resetPassword(String account, String oldPassword, String newPassword){
        NetWorkManager.getInstance();
        c_2 disposable = NetWorkManager.getRestAPI(LoginApi.class).resetPassword
                (account, oldPassword, newPassword)
                .a(ResponseTransformer.<Response>handleResult())
                .a(schedulerProvider.<Response>applySchedulers())
                .b((g_2<Response>) response -> {
                    onResetSuccess(response);
                }, (g_2<Throwable>) e -> {
                    onResetError(e);
                });
        MessageBus.a(disposable);
    }

    private void onResetSuccess(Response response) throws Exception {
        view.onForgetPasswordSubmitted(response);
    }

    private void onResetError(Throwable e) throws Exception {
        view.onPhoneError(((ApiException) e).getCode());
    }

    public void findPassword(String account, String type){
        NetWorkManager.getInstance();
        // The first argument is the literal "Find_Password". LoginPresenter and RegisterPresenter
        // pass "Login" and "Register" in the same position.
        c_2 disposable = NetWorkManager.getRestAPI(LoginApi.class)
                .getVerifyCode("Find_Password",account,type)
                .a(ResponseTransformer.<Response>handleResult())
                .a(schedulerProvider.<Response>applySchedulers())
                .b((g_2<Response>) response -> {
                    onFindSuccess(response);
                }, (g_2<Throwable>) e -> {
                    onFindError(e);
                });
        MessageBus.a(disposable);
    }
    private void onFindSuccess(Response response) throws Exception {
        view.onVerificationCodeLoaded(response);
    }

    private void onFindError(Throwable e) throws Exception {
        // The cast assumes every failure on this path is an ApiException.
        ApiException apiException = (ApiException) e;
        view.onForgetPasswordError(apiException.getCode());
    }
    /**
     * The captcha arrives as an af rather than a Response, so handleResult is not applied. The
     * body is decoded into a Bitmap before showCaptcha sees it.
     */
    public void loadCaptcha(int equest) {
        NetWorkManager.getInstance();
        c_2 disposable = NetWorkManager.getRestAPI(LoginApi.class).getCaptcha()
                .a(schedulerProvider.<af>applySchedulers())
                .u(new h_2<af, Object>() {
                    @Override
                    public Object apply(af responseBody) throws Exception {
                        return decodeBitmap(responseBody);
                    }

                    public Bitmap decodeBitmap(af responseBody) throws Exception {
                        InputStream is = responseBody.d();
                        // decodeStream yields null when the bytes are not a decodable image, and
                        // that null is returned as is.
                        Bitmap mBitmap = BitmapFactory.decodeStream(is);
                        if (mBitmap != null) {
                            return (Bitmap) mBitmap;
                        }
                        return null;
                    }
                })
                .a(a_2.a())
                .b((g_2<Bitmap>) bitmap -> {
                    showCaptcha(equest, bitmap);
                }, (g_2<Throwable>) e -> {
                    onCaptchaError(e);
                });
        MessageBus.a(disposable);
    }

    /**
     * An equest of 1 shows the reset captcha. Every other value, such as 0 or 2, shows the forget
     * captcha.
     */
    private void showCaptcha(int equest, Bitmap bitmap) throws Exception {
        if (1 == equest) {
            view.showResetCaptcha(bitmap);
        } else {
            view.showForgetCaptcha(bitmap);
        }
    }

    /**
     * Captcha failures are reported through onResetPasswordError whatever equest was requested.
     */
    private void onCaptchaError(Throwable e) throws Exception {
        ApiException apiException = (ApiException) e;
        view.onResetPasswordError(apiException.getCode());
    }
}
