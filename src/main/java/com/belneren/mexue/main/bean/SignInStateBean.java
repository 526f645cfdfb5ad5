/*
 * Holds a sign-in time and a sign-out time as strings, each null until filled.
 */
package com.belneren.mexue.main.bean;

public class SignInStateBean {
    private String signInTime;
    private String signOutTime;

    public String getSignInTime() {
        return signInTime;
    }

    public String getSignOutTime() {
        return signOutTime;
    }
}
