package com.belneren.mexue.main.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.main.bean.AliPayOrderInfo;
import com.belneren.mexue.main.bean.AlipayBackgroundResult;
import com.belneren.mexue.network.response.Response;

import d.a.ab;

import h.c.o;
import h.c.t;

/**
 * 积分购买订单支付
 */
public interface IntegralPayApi {

    /*抵扣积分支付*/
    @o(a = "/mobile/api/integral/pay")
    ab<Response<EmptyBean>> payIntegral(@t(a = "m") String m, @t(a = "orderId") String orderId, @t(a = "code") String code);

    /*阿里支付宝支付积分*/
    @o(a = "/mobile/api/integral/pay")
    ab<Response<AliPayOrderInfo>> fetchAliPayOrder(@t(a = "m") String m, @t(a = "orderId") String orderId, @t(a = "protocolVersion") String protocolVersion,
                                                       @t(a = "payType") String payType, @t(a = "bussinessType") String bussinessType);

    /*阿里支付宝后台返回支付结果*/
    @o(a = "/mobile/api/integral/pay")
    ab<Response<AlipayBackgroundResult>> checkPayResult(@t(a = "m") String timeStamp, @t(a = "orderId") String orderId, @t(a = "protocolVersion") String protocolVersion);
}
