package com.belneren.mexue.model.evaluate;

/**
 * The answer of sending a red flower or a reminder; success comes as "true"/"false".
 */
public class EvaRelease {

	private String success = "";
	private String msg = "";

	public String getSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
