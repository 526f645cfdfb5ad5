package com.belneren.sdk.httpdownload.http;

/**
 * What a finished download gives: its result (the file) and the reply's status code.
 */
public class ResponseInfo<T> {

    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
