/*
 * Read-only user id and error type, defaulting to an empty string and -1.
 */
package com.belneren.mexue.mine.bean;

public class GeneralMsgBean {
    private String userId = "";
    private int errorType = -1;

    public String getUserId() {
        return userId;
    }

    public int getErrorType() {
        return errorType;
    }
}
