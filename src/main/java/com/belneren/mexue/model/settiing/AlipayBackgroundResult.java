/*
 * Holds the server's answer about an Alipay payment: an outer success flag and a nested Result
 * with the state, a return address and a return type.
 */
package com.belneren.mexue.model.settiing;

/**
 * 向服务器查询支付宝支付结果的返回信息
 */
public class AlipayBackgroundResult {

	private boolean success;
	private Result result;

	public boolean isSuccess() {
		return success;
	}

	public Result getResult() {
		return result;
	}

	/**
	 * Static nested class, so it can be created without an outer instance when data is read into
	 * it.
	 */
	public static class Result {

		/**
		 * "true" once the server has the payment.
		 */
		private String state;
		private String returnUrl;
		private int returnType;

		public String getState() {
			return state;
		}

		public String getReturnUrl() {
			return returnUrl;
		}

		public int getReturnType() {
			return returnType;
		}
	}
}
