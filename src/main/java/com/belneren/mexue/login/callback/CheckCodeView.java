/*
 * Declares the callbacks a screen receives while verifying a code: two captcha images, the code
 * request result, a check result passed as a bare CheckCodeModifyBean rather than a Response, and
 * a login result, with network failures inherited from NetFailCallback.
 */
package com.belneren.mexue.login.callback;

import android.graphics.Bitmap;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.login.bean.LoginBean;
import com.belneren.mexue.login.bean.VerificationCodeModel;
import com.belneren.mexue.mine.bean.CheckCodeModifyBean;
import com.belneren.mexue.network.response.Response;

/**
 * 更改密码的回调
 */
public interface CheckCodeView extends NetFailCallback{

    void showCheckCaptcha(Bitmap bitmap);

    void showCheckRetryCaptcha(Bitmap bitmap);

    void onCheckCodeLoaded(Response<VerificationCodeModel> result);

    void onCheckCodeResult(CheckCodeModifyBean result);

    void onCheckLoginLoaded(Response<LoginBean> response);

}
