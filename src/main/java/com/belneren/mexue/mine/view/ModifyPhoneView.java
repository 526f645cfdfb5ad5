/*
 * Callback for a captcha-and-verification-code flow: two captcha bitmaps, a code-check bean, a
 * verification code Response and a final EmptyBean Response, plus NetFailCallback's members. Both
 * captcha methods take a Bitmap, so implementers tell them apart only by which one is called.
 */
package com.belneren.mexue.mine.view;

import android.graphics.Bitmap;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.login.bean.VerificationCodeModel;
import com.belneren.mexue.mine.bean.CheckCodeModifyBean;
import com.belneren.mexue.network.response.Response;

public interface ModifyPhoneView extends NetFailCallback {
    void showCaptcha(Bitmap bitmap);

    void showCheckCodeModify(CheckCodeModifyBean codeModifyBean);

    void onVerificationCodeResult(Response<VerificationCodeModel> response);

    void showModifiedCaptcha(Bitmap bitmap);

    void onModifyResult(Response<EmptyBean> response);
}
