package com.belneren.mexue.model.settiing;

import com.belneren.mexue.main.bean.AliPayOrderInfoResult;

/**
 * 微信支付的订单信息
 */
public class WeChatPayResult extends AliPayOrderInfoResult {

}
