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

import d.a.a.b.a_2;
import d.a.c.c_2;
import d.a.f.g_2;
import d.a.f.h_2;
import f.af;

/**
 * 老师，家长注册验证
 * @package com.belneren.mexue.login.presenter.TeacherParentRegisterPresenter.java
 */

public class TeacherParentRegisterPresenter extends BasePresenter {

    private CheckCodeView view;

    public TeacherParentRegisterPresenter(CheckCodeView view) {
        this.view = view;
    }

    /**
     * Sends the account, check code and name through the login endpoint. Success is reported as
     * onCheckLoginLoaded.
     */
    public void registerTeacherParent(String account, String checkCode, String name){
        NetWorkManager.getInstance();
        c_2 disposable = NetWorkManager.getRestAPI(LoginApi.class).login(account,
                checkCode,name).a(ResponseTransformer.<Response>handleResult())
                .a(schedulerProvider.<Response>applySchedulers())
                .b((g_2<Response>) response -> {
                    onRegisterTeacherSuccess(response);
                }, (g_2<Throwable>) e -> {
                    onRegisterTeacherError(e);
                });
        MessageBus.a(disposable);
    }

    private void onRegisterTeacherSuccess(Response response) throws Exception {
        view.onCheckLoginLoaded(response);
    }

    /**
     * Failures in this class never read an ApiException code. They all end in getNetFail, without
     * arguments except for the non-"0" response below.
     */
    private void onRegisterTeacherError(Throwable e) throws Exception {
        view.getNetFail();
    }

    public void verifyTeacherParent(String account, String captchaCode, String codeCode){
        NetWorkManager.getInstance();
        // The caller's account is the first argument to getVerifyCode here, where the other
        // presenters pass a fixed literal.
        c_2 disposable = NetWorkManager.getRestAPI(LoginApi.class).getVerifyCode(account,
                captchaCode,codeCode).a(ResponseTransformer.<Response>handleResult())
                .a(schedulerProvider.<Response>applySchedulers())
                .b((g_2<Response>) response -> {
                    onVerifySuccess(response);
                }, (g_2<Throwable>) e -> {
                    onVerifyError(e);
                });
        MessageBus.a(disposable);
    }

    private void onVerifySuccess(Response response) throws Exception {
        view.onCheckCodeLoaded(response);
    }

    private void onVerifyError(Throwable e) throws Exception {
        view.getNetFail();
    }

    /**
     * MSG_FIRST is only the selector handed on to showCaptcha. The captcha body is an af, so
     * handleResult is skipped and the body is decoded first.
     */
    public void loadCaptcha(int MSG_FIRST) {
        NetWorkManager.getInstance();
        c_2 disposable = NetWorkManager.getRestAPI(LoginApi.class)
                .getCaptcha()
                .a(schedulerProvider.<af>applySchedulers())
                .u(new h_2<af, Object>() {
                    @Override
                    public Object apply(af responseBody) throws Exception {
                        return decodeBitmap(responseBody);
                    }

                    public Bitmap decodeBitmap(af responseBody) throws Exception {
                        InputStream is = responseBody.d();
                        // decodeStream yields null for undecodable bytes, and that null is
                        // returned unchanged.
                        Bitmap mBitmap = BitmapFactory.decodeStream(is);
                        if (mBitmap != null) {
                            return (Bitmap) mBitmap;
                        }
                        return null;
                    }
                })
                .a(a_2.a())
                .b((g_2<Bitmap>) bitmap -> {
                    showCaptcha(MSG_FIRST,bitmap);
                }, (g_2<Throwable>) e -> {
                    onCaptchaError(e);
                });
        MessageBus.a(disposable);
    }

    /**
     * A msgFirst of 1 shows the retry captcha. Any other value, such as 0, shows the first
     * captcha.
     */
    private void showCaptcha(int msgFirst,Bitmap bitmap) throws Exception {
        if (1 == msgFirst) {
            view.showCheckRetryCaptcha(bitmap);
        } else {
            view.showCheckCaptcha(bitmap);
        }
    }

    private void onCaptchaError(Throwable e) throws Exception {
        view.getNetFail();
    }

    /**
     * Checks the code under the literal "Register_TeacherParent", with verifyCode and type filling
     * the next two positions.
     */
    public void registerTeacherParentByCode(String verifyCode,String type){
        c_2 disposable = NetWorkManager.getRestAPI(LoginApi.class)
                .checkVerifyCode("Register_TeacherParent",verifyCode, type)
                .a(ResponseTransformer.<Response>handleResult())
                .a(schedulerProvider.<Response>applySchedulers())
                .b((g_2<Response>) response -> {
                    onRegisterCodeSuccess(response);
                }, (g_2<Throwable>) e -> {
                    onRegisterCodeError(e);
                });
        MessageBus.a(disposable);
    }

    private void onRegisterCodeSuccess(Response response) throws Exception {
        // Only code "0" passes the data on, cast to CheckCodeModifyBean. Any other code sends the
        // server message to getNetFail.
        if("0".equals(response.getCode())) {
            view.onCheckCodeResult((CheckCodeModifyBean) response.getData());
        }else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onRegisterCodeError(Throwable e) throws Exception {
        view.getNetFail();
    }
}
