/*
 * The reply that wraps one hand-copied newspaper work; data is null until filled.
 */
package com.belneren.sdk.model;

/**
 * 手抄报作品信息的返回
 */
public class UserInfoResponse extends BaseResponse {

    private UserWorkInfo data;

    public UserWorkInfo getData() {
        return data;
    }
}
