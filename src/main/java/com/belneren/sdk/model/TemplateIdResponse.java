/*
 * Adds a success flag and a message to the growth-record template reply; they stay false and null
 * until filled.
 */
package com.belneren.sdk.model;

/**
 * 成长档案的模板与各页信息
 */
public class TemplateIdResponse extends com.belneren.mexue.web.bean.TemplateIdResponse {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
