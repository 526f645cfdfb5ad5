/*
 * Holds one class that can be picked, with its id, grade id and name, and a picked flag stored as
 * text.
 */
package com.belneren.mexue.model.messsage;

/**
 * 可选班级: 班级 id、年级 id、班级名称, bool_satte 为 "true" 表示已选
 */
public class SelectClassModer {
	private String id = "";
	private String gradeId = "";
	private String className = "";
	/**
	 * Starts as "false", so a new class is unpicked; compare the text with "true".
	 */
	private String bool_satte = "false";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getBool_satte() {
		return bool_satte;
	}

	public void setBool_satte(String bool_satte) {
		this.bool_satte = bool_satte;
	}
}
