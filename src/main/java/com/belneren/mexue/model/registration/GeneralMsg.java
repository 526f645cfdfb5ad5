/*
 * Common request result read from data: a text success flag with its boolean check, a message, an
 * error type, and whether points were awarded, with their action and amount.
 */
package com.belneren.mexue.model.registration;

/**
 * 通用的请求结果
 */
public class GeneralMsg {

	/**
	 * Kept as text: callers compare it with "true" or ask isSuccess().
	 */
	private String success;
	private String msg;
	/**
	 * Starts at -1, which is what the getter returns when the data gives no error type.
	 */
	private int errorType = -1;
	private boolean isIntegralReward;
	private String action;
	private String integral;

	public String getSuccess() {
		return success;
	}

	/**
	 * Comparing from the constant side means a missing success yields false instead of throwing.
	 */
	public boolean isSuccess() {
		return "true".equals(success);
	}

	public String getMsg() {
		return msg;
	}

	public int getErrorType() {
		return errorType;
	}

	public boolean isIntegralReward() {
		return isIntegralReward;
	}

	public String getAction() {
		return action;
	}

	public String getIntegral() {
		return integral;
	}
}
