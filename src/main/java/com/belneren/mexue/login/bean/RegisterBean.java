/*
 * Carries whether the registered user belongs to a formal school.
 */
package com.belneren.mexue.login.bean;

import java.io.Serializable;

/**
 * 注册成功信息
 */
public class RegisterBean implements Serializable {

    private boolean system;//是否正式学校用户

    public boolean isSystem() {
        return system;
    }
}
