/*
 * Generic envelope for a reply: code, message, error mark, success flag and data of the caller's
 * type T, each with a getter and a setter.
 */
package com.belneren.mexue.network.response;

/**
 * 接口返回的统一结构: code "0" 为成功, msg 为描述, error 为错误标识, data 为数据
 */
public class Response<T> {

    private String code;    //返回码
    private String msg;     //描述信息
    private String error;   //错误标识
    /**
     * A separate boolean; nothing here derives it from code or keeps the two in step.
     */
    private boolean success;
    /**
     * Null until set, whatever T is, so callers must check it before use.
     */
    private T data;         //数据

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
