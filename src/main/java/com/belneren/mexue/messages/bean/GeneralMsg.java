/*
 * Read-only holder for an error type and a user id; if never assigned, they read as -1 and an
 * empty string.
 */
package com.belneren.mexue.messages.bean;

public class GeneralMsg {

    private int errorType = -1;
    private String userId = "";

    public int getErrorType() {
        return errorType;
    }

    public String getUserId() {
        return userId;
    }
}
