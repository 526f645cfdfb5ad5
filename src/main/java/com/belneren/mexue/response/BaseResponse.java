/*
 * Common status envelope with a result code, a message and a success flag; only getters exist, and
 * nothing here assigns the fields.
 */
package com.belneren.mexue.response;

public class BaseResponse {
    private int code;//请求返回码
    private String msg;//描述信息
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

}
