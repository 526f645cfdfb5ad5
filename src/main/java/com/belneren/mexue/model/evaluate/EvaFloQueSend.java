package com.belneren.mexue.model.evaluate;

/**
 * The answer of sending small flowers, with the points that sending earned.
 */
public class EvaFloQueSend {

	private boolean success;
	private String msg = "";
	private boolean integralReward;
	private String integral = "";
	private String action = "";

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isIntegralReward() {
		return integralReward;
	}

	public String getIntegral() {
		return integral;
	}

	public String getAction() {
		return action;
	}
}
