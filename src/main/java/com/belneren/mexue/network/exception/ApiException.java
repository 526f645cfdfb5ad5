/*
 * Single failure type for requests: handleException maps any Throwable to an ApiException whose
 * code is either an HTTP status or one of the four fixed codes, and keeps the original as the
 * cause.
 */
package com.belneren.mexue.network.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

/**
 * 请求失败: code 为错误码(字符串), message 为描述
 */
public class ApiException extends Exception {

    /** 未知错误 */
    public static final String UNKNOWN = "1000";
    /** 解析错误 */
    public static final String PARSE_ERROR = "1001";
    /** 网络错误 */
    public static final String NETWORK_ERROR = "1002";
    /** 连接超时 */
    public static final String TIMEOUT_ERROR = "1003";

    /**
     * Text, not a number, so HTTP statuses and the fixed codes share one field.
     */
    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static ApiException handleException(Throwable e) {
        // An ApiException passes through unchanged, so mapping it a second time does not wrap it
        // again.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The HTTP status becomes the code as text, so 404 gives "404".
            return new ApiException(String.valueOf(httpException.code()), httpException.message(), e);
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new ApiException(PARSE_ERROR, "解析错误", e);
        }
        // Each branch returns, so the first matching type wins and the order of the checks decides
        // the code.
        if (e instanceof SocketTimeoutException) {
            return new ApiException(TIMEOUT_ERROR, "连接超时", e);
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(NETWORK_ERROR, "网络连接失败", e);
        }
        // Anything else gets UNKNOWN and its own message, which may be null.
        return new ApiException(UNKNOWN, e.getMessage(), e);
    }
}
