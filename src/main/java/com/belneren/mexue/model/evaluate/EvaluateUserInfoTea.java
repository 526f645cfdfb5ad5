package com.belneren.mexue.model.evaluate;

/**
 * A class of the teacher that can be evaluated, and whether it is picked.
 */
public class EvaluateUserInfoTea {

	private String classId = "";
	private String className = "";
	private boolean select;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
