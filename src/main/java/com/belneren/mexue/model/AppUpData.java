package com.belneren.mexue.model;

/**
 * The update check's answer as the older settings screen reads it: the current answer with the
 * request's verdict.
 */
public class AppUpData extends com.belneren.mexue.main.bean.AppUpData {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
