/*
 * Gathers the change-password callbacks: captcha bitmaps for the modify and resend screens, a code
 * result wrapped in Response, a change result passed as a bare CheckCodeModifyBean, and separate
 * error strings for the code request, the resend and the phone number.
 */
package com.belneren.mexue.login.callback;

import android.graphics.Bitmap;

import com.belneren.mexue.login.bean.VerificationCodeModel;
import com.belneren.mexue.mine.bean.CheckCodeModifyBean;
import com.belneren.mexue.network.response.Response;

public interface ModifyPasswordView {
    /**
     * 显示更改密码验证码
     */
    void showModifyCaptcha(Bitmap bitmap);

    /**
     * 显示发送验证码页面验证码
     */
    void showModifyRetryCaptcha(Bitmap bitmap);

    /**
     * 请求更改密码的验证码获取成功
     */
    void onModifyCodeLoaded(Response<VerificationCodeModel> result);

    /**
     * 请求更改密码的验证码获取失败
     */
    void onModifyError(String error);

    /**
     * 更改密码成功
     */
    void onCheckCodeModified(CheckCodeModifyBean result);

    /**
     * 发验证码失败
     */
    void onModifyRetryError(String error);

    /**
     * 输入的手机号有误或未填写
     * @param text 错误信息
     */
    void onModifyPhoneError(String text);
}
