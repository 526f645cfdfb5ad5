package com.belneren.mexue.model.evaluate;

/**
 * The answer of the red/blue face request: the term's flowers and smiles.
 */
public class EvaluateDatTeach {

	private boolean success;
	private boolean isStartProcess;
	private String schoolGradeStartDate = "";
	private EvaFaceDeResult result;

	public boolean isSuccess() {
		return success;
	}

	public String getSuccess() {
		return String.valueOf(success);
	}

	public boolean getIsStartProcess() {
		return isStartProcess;
	}

	public String getSchoolGradeStartDate() {
		return schoolGradeStartDate;
	}

	public EvaFaceDeResult getResult() {
		return result;
	}
}
