package com.belneren.sdk.model;

/**
 * 旧版接口返回的公共部分: success 是否成功, msg 描述信息, 同 com.belneren.mexue.response.BaseResponse
 */
public class BaseResponse extends com.belneren.mexue.response.BaseResponse {
}
