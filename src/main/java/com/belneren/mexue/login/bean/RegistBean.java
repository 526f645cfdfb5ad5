/*
 * Holds the user id returned by registration.
 */
package com.belneren.mexue.login.bean;

/**
 * 注册结果
 */
public class RegistBean {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
