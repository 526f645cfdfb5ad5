package com.belneren.mexue.main.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.main.bean.AliPayOrderInfo;
import com.belneren.mexue.main.bean.AlipayBackgroundResult;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 积分购买订单支付
 */
public interface IntegralPayApi {

    /*抵扣积分支付*/
    @POST("/mobile/api/integral/pay")
    Observable<Response<EmptyBean>> payIntegral(@Query("m") String m, @Query("orderId") String orderId, @Query("code") String code);

    /*阿里支付宝支付积分*/
    @POST("/mobile/api/integral/pay")
    Observable<Response<AliPayOrderInfo>> fetchAliPayOrder(@Query("m") String m, @Query("orderId") String orderId, @Query("protocolVersion") String protocolVersion,
                                                       @Query("payType") String payType, @Query("bussinessType") String bussinessType);

    /*阿里支付宝后台返回支付结果*/
    @POST("/mobile/api/integral/pay")
    Observable<Response<AlipayBackgroundResult>> checkPayResult(@Query("m") String timeStamp, @Query("orderId") String orderId, @Query("protocolVersion") String protocolVersion);
}
