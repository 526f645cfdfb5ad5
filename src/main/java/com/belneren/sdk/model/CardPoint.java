package com.belneren.sdk.model;

/**
 * 发送祝贺卡所需积分的返回
 */
public class CardPoint extends BaseResponse {
}
