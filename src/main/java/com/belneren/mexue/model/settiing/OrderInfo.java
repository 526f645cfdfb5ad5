/*
 * Generic order reply whose result type the caller picks per payment method; success is text, not
 * a boolean.
 */
package com.belneren.mexue.model.settiing;

/**
 * 下单的返回信息；result 为各支付方式自己的订单信息
 */
public class OrderInfo<T> {

	private String success;
	private String msg;
	private T result;

	public String getSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public T getResult() {
		return result;
	}
}
