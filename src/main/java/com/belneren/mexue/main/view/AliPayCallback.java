/*
 * Receives an order-info result, a background result, or an error message; it extends no other
 * interface, so onPayError is its only error callback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.main.bean.AliPayOrderInfoResult;
import com.belneren.mexue.main.bean.AlipayBackgroundResult;

/**
 描述    支付回调
 */
public interface AliPayCallback {

    void onAliPayOrderInfo(AliPayOrderInfoResult result);
    void onAliPayBackground(AlipayBackgroundResult result);
    void onPayError(String msg);
}
