/*
 * Carries a payment order's fields as read-only strings: an order-info string, app, partner and
 * prepay ids, a nonce, a timestamp, a package value, a signature and extra data. No method here
 * sets them, so any field not filled from outside the class reads as null.
 */
package com.belneren.mexue.main.bean;

public class AliPayOrderInfoResult {
    private String orderInfo;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;
    private String extData;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getExtData() {
        return extData;
    }
}
