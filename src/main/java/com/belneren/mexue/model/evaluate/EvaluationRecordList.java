package com.belneren.mexue.model.evaluate;

/**
 * The answer of the evaluation record request.
 */
public class EvaluationRecordList {

	private boolean success;
	private EvaluationRecordData result;

	public boolean isSuccess() {
		return success;
	}

	public EvaluationRecordData getResult() {
		return result;
	}
}
