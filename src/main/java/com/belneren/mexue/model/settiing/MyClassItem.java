/*
 * Read-only name and code of one class, listed under a MySubject.
 */
package com.belneren.mexue.model.settiing;

/**
 * 老师任教的一个班级
 */
public class MyClassItem {

	private String className;
	private String code;

	public String getClassName() {
		return className;
	}

	public String getCode() {
		return code;
	}
}
