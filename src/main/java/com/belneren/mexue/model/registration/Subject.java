package com.belneren.mexue.model.registration;

/**
 * 科目；isSelect 为 "true" 或 "false"
 */
public class Subject {

	private String subjectId;
	private String subjectName;
	private String isSelect = "false";

	public String getSubjectId() {
		return subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public String getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}
}
