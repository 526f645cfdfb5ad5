/*
 * Lists the callbacks of the forgotten-password flow: captcha bitmaps for the request and reset
 * screens, success results wrapped in Response, and failures passed as plain error strings, with
 * phone-format errors kept apart from request and reset failures.
 */
package com.belneren.mexue.login.callback;

import android.graphics.Bitmap;

import com.belneren.mexue.login.bean.ForgetPasswordBean;
import com.belneren.mexue.login.bean.VerificationCodeModel;
import com.belneren.mexue.network.response.Response;

public interface ForgetPasswordView {

    /**
     * 显示忘记密码的验证码
     */
    void showForgetCaptcha(Bitmap bitmap);

    /**
     * 显示重新输入密码页面的验证码
     */
    void showResetCaptcha(Bitmap bitmap);

    /**
     * 获取验证码成功
     */
    void onVerificationCodeLoaded(Response<VerificationCodeModel> result);

    /**
     * 获取验证码失败
     */
    void onForgetPasswordError(String error);

    /**
     * 重置密码成功
     */
    void onForgetPasswordSubmitted(Response<ForgetPasswordBean> result);

    /**
     * 重置密码失败
     */
    void onResetPasswordError(String error);

    /**
     * 手机号格式错误
     */
    void onPhoneError(String error);

}
