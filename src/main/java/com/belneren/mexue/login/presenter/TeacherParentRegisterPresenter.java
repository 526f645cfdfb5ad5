/*
 * Runs the teacher and parent registration requests and reports to a CheckCodeView.
 * registerTeacherParent posts account, check code and name to LoginApi.login. verifyTeacherParent
 * passes its three values straight to sendSmsCode. registerTeacherParentByCode validates a code
 * under the "Register_TeacherParent" purpose. loadCaptcha fetches and decodes a captcha image.
 * Each Response chain passes handleResult and the inherited schedulers. Every stream failure,
 * including a captcha failure, ends in getNetFail with no detail, and each subscription goes into
 * compositeDisposable.
 */
package com.belneren.mexue.login.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.login.LoginApi;
import com.belneren.mexue.login.callback.CheckCodeView;
import com.belneren.mexue.mine.bean.CheckCodeModifyBean;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import java.io.InputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * 老师，家长注册验证
 * @package com.belneren.mexue.login.presenter.TeacherParentRegisterPresenter.java
 */

public class TeacherParentRegisterPresenter extends BasePresenter {

    private CheckCodeView view;

    public TeacherParentRegisterPresenter(CheckCodeView view) {
        this.view = view;
    }

    public void registerTeacherParent(String account, String checkCode, String name){
        NetWorkManager.getInstance();
        // This is the same login call that LoginPresenter.loginWithCode makes, with account,
        // checkCode and name passed in that order.
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class).login(account,
                checkCode,name).compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe((Consumer<Response>) response -> {
                    onRegisterTeacherSuccess(response);
                }, (Consumer<Throwable>) e -> {
                    onRegisterTeacherError(e);
                });
        compositeDisposable.add(disposable);
    }

    private void onRegisterTeacherSuccess(Response response) throws Exception {
        // The whole Response goes to onCheckLoginLoaded without being inspected.
        view.onCheckLoginLoaded(response);
    }

    private void onRegisterTeacherError(Throwable e) throws Exception {
        // The error is discarded, so the view gets no code or message.
        view.getNetFail();
    }

    public void verifyTeacherParent(String account, String captchaCode, String codeCode){
        NetWorkManager.getInstance();
        // account lands in the first sendSmsCode slot, where the other presenters pass a purpose
        // string such as "Login" or "Register".
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class).sendSmsCode(account,
                captchaCode,codeCode).compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe((Consumer<Response>) response -> {
                    onVerifySuccess(response);
                }, (Consumer<Throwable>) e -> {
                    onVerifyError(e);
                });
        compositeDisposable.add(disposable);
    }

    private void onVerifySuccess(Response response) throws Exception {
        // A successful send is reported with the unchanged Response.
        view.onCheckCodeLoaded(response);
    }

    private void onVerifyError(Throwable e) throws Exception {
        // As with registration, the throwable is ignored and getNetFail takes no arguments.
        view.getNetFail();
    }

    /**
     * MSG_FIRST is only the selector handed on to showCaptcha. The captcha body is a ResponseBody, so
     * handleResult is skipped and the body is decoded first.
     */
    public void loadCaptcha(int MSG_FIRST) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class)
                .getKaptcha()
                .compose(schedulerProvider.<ResponseBody>applySchedulers())
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(ResponseBody responseBody) throws Exception {
                        return decodeBitmap(responseBody);
                    }

                    // A body that cannot be decoded gives null here. RxJava 2 turns that null into
                    // a NullPointerException, so it ends up in onCaptchaError.
                    public Bitmap decodeBitmap(ResponseBody responseBody) throws Exception {
                        try {
                        InputStream is = responseBody.byteStream();
                        Bitmap mBitmap = BitmapFactory.decodeStream(is);
                        if (mBitmap != null) {
                            return (Bitmap) mBitmap;
                        }
                        return null;
                        } finally {
                            // Always closes the body, whether decoding returned or threw.
                            responseBody.close();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Bitmap>) bitmap -> {
                    // observeOn puts this on the Android main thread before the view is touched.
                    showCaptcha(MSG_FIRST,bitmap);
                }, (Consumer<Throwable>) e -> {
                    onCaptchaError(e);
                });
        compositeDisposable.add(disposable);
    }

    private void showCaptcha(int msgFirst,Bitmap bitmap) throws Exception {
        // 1 shows the retry captcha. Any other value, such as 0, shows the first check captcha.
        if (1 == msgFirst) {
            view.showCheckRetryCaptcha(bitmap);
        } else {
            view.showCheckCaptcha(bitmap);
        }
    }

    private void onCaptchaError(Throwable e) throws Exception {
        // Captcha failures carry no detail, the same as the other failures in this class.
        view.getNetFail();
    }

    public void registerTeacherParentByCode(String verifyCode,String type){
        // Arguments go as the purpose "Register_TeacherParent", then verifyCode, then type.
        Disposable disposable = NetWorkManager.getRestAPI(LoginApi.class)
                .validateSmsCode("Register_TeacherParent",verifyCode, type)
                .compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe((Consumer<Response>) response -> {
                    onRegisterCodeSuccess(response);
                }, (Consumer<Throwable>) e -> {
                    onRegisterCodeError(e);
                });
        compositeDisposable.add(disposable);
    }

    private void onRegisterCodeSuccess(Response response) throws Exception {
        // Only the code "0" passes getData, cast to CheckCodeModifyBean, to onCheckCodeResult. Any
        // other code, such as "1", sends the server message to getNetFail.
        if("0".equals(response.getCode())) {
            view.onCheckCodeResult((CheckCodeModifyBean) response.getData());
        }else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onRegisterCodeError(Throwable e) throws Exception {
        // Stream failures call the no-argument getNetFail, unlike the message variant above.
        view.getNetFail();
    }
}
