/*
 * Sends the login screen's network requests and reports the results to a LoginView. loginWithCode
 * posts three values to LoginApi.login. The login method asks sendSmsCode for a "Login" code and
 * reports through the code-loaded and verify-error callbacks. loadCaptcha fetches a captcha image.
 * The two Response chains pass through handleResult and the inherited schedulers before their
 * handlers. The captcha chain skips handleResult: it maps the raw body to a Bitmap and observes on
 * the Android main thread. Each subscription goes into compositeDisposable.
 */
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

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
     * The three arguments go to login in the order given, with no change on the way.
     */
    public void loginWithCode(String targetCode, String targetPassword, String codeCode) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class).login(targetCode,
                targetPassword, codeCode)
                .compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe((Consumer<Response>) response -> {
                    onLoginCodeSuccess(response);
                }, (Consumer<Throwable>) e -> {
                    onLoginCodeError(e);
                });
        compositeDisposable.add(disposable);
    }

    private void onLoginCodeSuccess(Response response) throws Exception {
        view.onLoginLoaded(response);
    }

    private void onLoginCodeError(Throwable e) throws Exception {
        // Only the code of the error reaches the view. The direct cast requires the failure to
        // already be an ApiException.
        view.onLoginError(((ApiException) e).getCode());
    }

    public void login(String targetCode, String targetPassword) {
        NetWorkManager.getInstance();
        // "Login" is the purpose argument. PasswordPresenter uses "Find_Password" and
        // RegisterPresenter uses "Register" with this same sendSmsCode call.
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class).sendSmsCode("Login",
                targetCode, targetPassword)
                .compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe((Consumer<Response>) response -> {
                    onLoginSuccess(response);
                }, (Consumer<Throwable>) e -> {
                    onLoginError(e);
                });
        compositeDisposable.add(disposable);
    }
    private void onLoginSuccess(Response response) throws Exception {
        // A successful send is reported as onLoginCodeLoaded, not onLoginLoaded, which belongs to
        // loginWithCode.
        view.onLoginCodeLoaded(response);
    }

    private void onLoginError(Throwable e) throws Exception {
        ApiException apiException = (ApiException) e;
        // A failed send is reported through onVerifyError with the ApiException code.
        view.onVerifyError(apiException.getCode());
    }

    /**
     * The captcha arrives as a ResponseBody rather than a Response, so handleResult is skipped. The body is
     * decoded to a Bitmap before showCaptcha runs.
     */
    public void loadCaptcha(int request) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class).getKaptcha()
                .compose(schedulerProvider.<ResponseBody>applySchedulers())
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(ResponseBody responseBody) throws Exception {
                        return decodeBitmap(responseBody);
                    }

                    // Returns the decoded image, or null when BitmapFactory cannot decode the
                    // stream. In RxJava 2, a null returned from map becomes a
                    // NullPointerException, so an undecodable body goes to onCaptchaError, not to
                    // showCaptcha.
                    public Bitmap decodeBitmap(ResponseBody responseBody) throws Exception {
                        try {
                        InputStream is = responseBody.byteStream();
                        Bitmap mBitmap = BitmapFactory.decodeStream(is);
                        if (mBitmap != null) {
                            return (Bitmap) mBitmap;
                        }
                        return null;
                        } finally {
                            // Runs whether decoding returned or threw, so the response body is
                            // always released.
                            responseBody.close();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Bitmap>) bitmap -> {
                    // The observeOn above delivers this callback on the Android main thread, where
                    // the view can show the Bitmap.
                    showCaptcha(request, bitmap);
                }, (Consumer<Throwable>) e -> {
                    onCaptchaError(e);
                });
        compositeDisposable.add(disposable);
    }

    private void showCaptcha(int request, Bitmap bitmap) throws Exception {
        // request 1 selects the verify captcha. Any other value, such as 0 or 2, selects the login
        // captcha.
        if (1 == request) {
            view.showVerifyCaptcha(bitmap);
        } else {
            view.showLoginCaptcha(bitmap);
        }
    }

    private void onCaptchaError(Throwable e) throws Exception {
        // handleException converts the error rather than casting it, because this chain never went
        // through handleResult. Any captcha failure, whichever slot asked for it, is reported
        // through onLoginPhoneError.
        ApiException apiException = ApiException.handleException(e);
        view.onLoginPhoneError(apiException.getCode());
    }
}
