/*
 * Drives the phone-number change flow for a ModifyPhoneView: it calls for an SMS code, loads a
 * picture captcha, validates the entered code and submits the new mobile number. Each of these is
 * one network call whose result is routed to a view callback. Every request is built the same way:
 * an API proxy from NetWorkManager, then ResponseTransformer.handleResult, then the inherited
 * schedulerProvider, with the subscription kept in the inherited compositeDisposable. The view
 * field, set once in the constructor, is the only state, and every callback shares it. Nothing
 * here forces an order between the calls; the view decides when to start each one.
 */
package com.belneren.mexue.mine.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belneren.mexue.login.LoginApi;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineApi;
import com.belneren.mexue.mine.bean.CheckCodeModifyBean;
import com.belneren.mexue.mine.view.ModifyPhoneView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

public class AccountPresenter extends BasePresenter {
    private ModifyPhoneView view;

    public AccountPresenter(ModifyPhoneView view) {
        this.view = view;
    }

    /**
     * Calls LoginApi.sendSmsCode with the user id, mobile number and captcha text. Values that
     * reach onNext go to handleVerifyResponse, and any error in the chain goes to
     * handleVerifyError.
     */
    public void verifyAccount(String userId,String mobile,String captcha){
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(LoginApi.class).sendSmsCode(userId,mobile,captcha)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleVerifyResponse(response);

                }, throwable -> {
                    handleVerifyError(throwable);
                });
        // Added to the inherited compositeDisposable, the container this presenter shares for all
        // of its subscriptions.
        compositeDisposable.add(disposable);
    }

    private void handleVerifyResponse(Response response) throws Exception {
        // A code of "0" counts as success, and "10006" asks the view for a picture code. Any other
        // code, including null, shows the server message.
        if ("0".equals(response.getCode()) || "10006".equals(response.getCode())) {
            view.onVerificationCodeResult(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    /**
     * Every failure ends in the no-argument getNetFail, whatever its type; the throwable itself is
     * never inspected.
     */
    private void handleVerifyError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * Fetches the captcha image from LoginApi.getKaptcha, decodes it into a Bitmap and hands it to
     * the view; mode picks which view method shows it.
     */
    public void loadCaptcha(final int mode){
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(LoginApi.class).getKaptcha()
                .compose(schedulerProvider.applySchedulers())
                .map(body -> decodeBitmap(body))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    showCaptcha(mode, bitmap);
                }, throwable -> {
                    handleCaptchaError(throwable);
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Reads the body stream through BitmapFactory.decodeStream, which yields null when the bytes
     * are not a decodable image; that null is returned as is.
     */
    private static Bitmap decodeBitmap(ResponseBody body)
            throws Exception {
        try {
        Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
        if (bitmap != null) {
            return bitmap;
        } else {
            return null;
        }
        } finally {
            body.close();
        }
    }

    /**
     * A mode of 1 goes to showModifiedCaptcha; every other value, for example 0 or 2, goes to
     * showCaptcha.
     */
    private void showCaptcha(int mode,Bitmap bitmap) throws Exception {
        if (1 == mode) {
            view.showModifiedCaptcha(bitmap);
        } else {
            view.showCaptcha(bitmap);
        }
    }

    /**
     * Unlike the other error handlers in this class, this one converts the throwable through
     * ApiException.handleException and passes the resulting code to getNetFail.
     */
    private void handleCaptchaError(Throwable throwable) throws Exception {
        ApiException error = ApiException.handleException(throwable);
        view.getNetFail(error.getCode());
    }

    /**
     * Calls LoginApi.validateSmsCode with the user id, the code the user typed and the mobile
     * number, in that order.
     */
    public void checkCode(String userId,String randcode,String mobile){
        Disposable disposable = NetWorkManager
                .getRestAPI(LoginApi.class).validateSmsCode(userId,randcode,mobile)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleCheckResponse(response);

                }, throwable -> {
                    handleCheckError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Only code "0" counts as success here; unlike handleVerifyResponse, "10006" falls into the
     * failure branch. Because of the cast, a success response must carry CheckCodeModifyBean data.
     */
    private void handleCheckResponse(Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            view.showCheckCodeModify((CheckCodeModifyBean) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void handleCheckError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * modifyMobile takes originalCode first and mobile second, the reverse of this method's
     * parameter order, so changing either signature means rechecking this call.
     */
    public void modifyAccount(String mobile,String originalCode) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MineApi.class).modifyMobile(originalCode,mobile)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleModifyResponse(response);

                }, throwable -> {
                    handleModifyError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * On success the whole Response goes to onModifyResult; a null or any other code shows the
     * server message.
     */
    private void handleModifyResponse(Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            view.onModifyResult(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void handleModifyError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}
