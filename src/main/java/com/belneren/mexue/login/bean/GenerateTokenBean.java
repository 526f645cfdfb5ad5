/*
 * Carries the refreshed login token, read-only.
 */
package com.belneren.mexue.login.bean;

/**
 * 刷新后的登录令牌
 */
public class GenerateTokenBean {

    private String token;

    public String getToken() {
        return token;
    }
}
