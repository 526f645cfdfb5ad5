package com.belneren.mexue.model.user;

/**
 * The account kept for automatic log-in: user name (the phone) and password.
 */
public class UserEntity {

    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
