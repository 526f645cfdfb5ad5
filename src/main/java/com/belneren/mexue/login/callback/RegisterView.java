/*
 * Receives the registration result and the login result that follows it, each paired with an error
 * callback taking a string; onRegisterLoaded declares HyphenateException, so any caller must catch
 * or rethrow it.
 */
package com.belneren.mexue.login.callback;

import com.hyphenate.exceptions.HyphenateException;
import com.belneren.mexue.login.bean.LoginBean;
import com.belneren.mexue.login.bean.RegistBean;
import com.belneren.mexue.network.response.Response;

public interface RegisterView {
    /**
     * 注册完成，获取登录信息
     */
    void onRegisterLoaded(Response<RegistBean> response) throws HyphenateException;

    /**
     * 注册失败
     */
    void onRegisterError(String error);


    /**
     * 注册完成，获取登录信息在拿到登录信息
     */
    void onRegisterLoginLoaded(Response<LoginBean> loginBeanResponse);

    /**
     * 登录失败
     */
    void onRegisterLoginError(String text);
}
