package com.belneren.mexue.model.evaluate;

/**
 * The answer of the class evaluation request.
 */
public class EvaluateTeach {

	private boolean success;
	private EvaluateTeachResult result;

	public boolean isSuccess() {
		return success;
	}

	public EvaluateTeachResult getResult() {
		return result;
	}
}
