/*
 * Extends BaseResponse with a data field that carries one UserInfo, read through getData.
 */
package com.belneren.mexue.springfestival;

import com.belneren.sdk.model.BaseResponse;

/**
 * 参赛者信息结果，信息在data里
 */
public class UserInfoResponse extends BaseResponse {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
