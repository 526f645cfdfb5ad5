package com.belneren.mexue.model;

/**
 * A push's action: the code that picks its handler, and its message.
 */
public class pushAction {

    private String pushcode;
    private String msg;

    public String getPushcode() {
        return pushcode;
    }

    public String getMsg() {
        return msg;
    }
}
