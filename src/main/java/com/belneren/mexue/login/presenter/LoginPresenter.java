package com.belneren.mexue.login.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.login.LoginApi;
import com.belneren.mexue.login.callback.LoginView;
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
 * 登录
 * @package com.belneren.mexue.login.presenter.LoginPresenter.java
 */

public class LoginPresenter extends BasePresenter {

    private LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    /**
     * Logs in with account, password and code. Success goes to onLoginLoaded and the ApiException
     * code goes to onLoginError.
     */
    public void loginWithCode(String targetCode, String targetPassword, String codeCode) {
        NetWorkManager.getInstance();
        c_2 disposable = NetWorkManager.getRestAPI(LoginApi.class).login(targetCode,
                targetPassword, codeCode)
                .a(ResponseTransformer.<Response>handleResult())
                .a(schedulerProvider.<Response>applySchedulers())
                .b((g_2<Response>) response -> {
                    onLoginCodeSuccess(response);
                }, (g_2<Throwable>) e -> {
                    onLoginCodeError(e);
                });
        MessageBus.a(disposable);
    }

    private void onLoginCodeSuccess(Response response) throws Exception {
        view.onLoginLoaded(response);
    }

    private void onLoginCodeError(Throwable e) throws Exception {
        view.onLoginError(((ApiException) e).getCode());
    }

    /**
     * Despite its name, this requests a verify code with the literal "Login" rather than logging
     * in. Success is reported as onLoginCodeLoaded.
     */
    public void login(String targetCode, String targetPassword) {
        NetWorkManager.getInstance();
        c_2 disposable = NetWorkManager.getRestAPI(LoginApi.class).getVerifyCode("Login",
                targetCode, targetPassword)
                .a(ResponseTransformer.<Response>handleResult())
                .a(schedulerProvider.<Response>applySchedulers())
                .b((g_2<Response>) response -> {
                    onLoginSuccess(response);
                }, (g_2<Throwable>) e -> {
                    onLoginError(e);
                });
        MessageBus.a(disposable);
    }
    private void onLoginSuccess(Response response) throws Exception {
        view.onLoginCodeLoaded(response);
    }

    /**
     * The cast assumes every failure on this path is an ApiException.
     */
    private void onLoginError(Throwable e) throws Exception {
        ApiException apiException = (ApiException) e;
        view.onVerifyError(apiException.getCode());
    }

    /**
     * The captcha arrives as an af rather than a Response, so handleResult is skipped. The body is
     * decoded to a Bitmap before showCaptcha runs.
     */
    public void loadCaptcha(int request) {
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
                        // decodeStream yields null for bytes that are not a decodable image, and
                        // that null is passed on unchanged.
                        Bitmap mBitmap = BitmapFactory.decodeStream(is);
                        if (mBitmap != null) {
                            return (Bitmap) mBitmap;
                        }
                        return null;
                    }
                })
                .a(a_2.a())
                .b((g_2<Bitmap>) bitmap -> {
                    showCaptcha(request, bitmap);
                }, (g_2<Throwable>) e -> {
                    onCaptchaError(e);
                });
        MessageBus.a(disposable);
    }

    /**
     * A request of 1 shows the verify captcha. Any other value, such as 0, shows the login
     * captcha.
     */
    private void showCaptcha(int request, Bitmap bitmap) throws Exception {
        if (1 == request) {
            view.showVerifyCaptcha(bitmap);
        } else {
            view.showLoginCaptcha(bitmap);
        }
    }

    /**
     * Captcha failures reach the view as onLoginPhoneError with the ApiException code, whichever
     * request value was used.
     */
    private void onCaptchaError(Throwable e) throws Exception {
        ApiException apiException = (ApiException) e;
        view.onLoginPhoneError(apiException.getCode());
    }
}
