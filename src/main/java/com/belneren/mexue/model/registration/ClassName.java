package com.belneren.mexue.model.registration;

/**
 * 班级；isSelect 为 "true" 或 "false"
 */
public class ClassName {

	private String classId;
	private String className;
	private String isSelect = "false";

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public String getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}
}
