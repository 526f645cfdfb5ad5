package com.belneren.mexue.model.evaluate;

/**
 * The answer of thanking the teacher with points; ifNotEnough tells that the user lacks points.
 */
public class QuickSendIntegral {

	private boolean success;
	private String msg = "";
	private boolean ifNotEnough;
	private String integralRuleUrl = "";

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isIfNotEnough() {
		return ifNotEnough;
	}

	public String getIntegralRuleUrl() {
		return integralRuleUrl;
	}
}
