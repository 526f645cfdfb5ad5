/*
 * Holds the message returned after requesting an SMS code.
 */
package com.belneren.mexue.login.bean;

/**
 * 发送短信验证码的结果
 */
public class VerificationCodeModel {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
