package com.belneren.mexue.vollbean;

/**
 * The log-in and user-info answer of the older screens: the current user-info answer with the
 * request's verdict (success, msg, and a code such as "noChild").
 */
public class UserInfoRes extends com.belneren.mexue.mine.bean.UserInfoRes {

    private String success;
    private String msg;
    private String code;

    public boolean isSuccess() {
        return "true".equals(success);
    }

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }
}
