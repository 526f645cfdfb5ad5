package com.belneren.sdk.model;

/**
 * 旧版接口返回的公共部分: success 是否成功, msg 描述信息
 */
public class BaseResponse {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
