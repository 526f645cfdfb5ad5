/*
 * Read-only id and class name of one class offered to move into, null until filled.
 */
package com.belneren.mexue.model.settiing;

/**
 * 可调入的班级
 */
public class GradeItem {

	private String id;
	private String className;

	public String getId() {
		return id;
	}

	public String getClassName() {
		return className;
	}
}
