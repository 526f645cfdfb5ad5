package com.belneren.mexue.model.settiing;

/**
 * 支付宝订单信息
 */
public class AliPayOrderInfoResult extends com.belneren.mexue.main.bean.AliPayOrderInfoResult {

}
