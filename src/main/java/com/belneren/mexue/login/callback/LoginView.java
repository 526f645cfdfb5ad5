/*
 * Gathers the login screen's callbacks: two captcha bitmaps, one for the login form and one for
 * the phone-code step, results wrapped in Response, and three error paths given as strings, for
 * login, code request and phone validation.
 */
package com.belneren.mexue.login.callback;

import android.graphics.Bitmap;

import com.belneren.mexue.login.bean.LoginBean;
import com.belneren.mexue.login.bean.VerificationCodeModel;
import com.belneren.mexue.network.response.Response;

public interface LoginView {
    /**
     * 显示登录验证码
     */
    void showLoginCaptcha(Bitmap bitmap);

    /**
     * 登录成功回调
     */
    void onLoginLoaded(Response<LoginBean> result);

    /**
     * 登录失败回调
     */
    void onLoginError(String error);

    /**
     * 显示手机验证码
     */
    void showVerifyCaptcha(Bitmap bitmap);

    /**
     * 获取验证码成功回调
     */
    void onLoginCodeLoaded(Response<VerificationCodeModel> result);

    /**
     * 获取验证码失败回调
     */
    void onVerifyError(String error);

    /**
     * 手机号验证错误或不符合规范回调
     */
    void onLoginPhoneError(String error);


}
