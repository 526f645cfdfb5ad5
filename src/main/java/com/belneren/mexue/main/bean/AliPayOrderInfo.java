/*
 * Wraps one AliPayOrderInfoResult under result, returned as held.
 */
package com.belneren.mexue.main.bean;

public class AliPayOrderInfo {
	private AliPayOrderInfoResult result;

	public AliPayOrderInfoResult getResult() {
		return result;
	}
	
}
