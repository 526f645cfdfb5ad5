/*
 * Pairs a subject name with its classes; the list has no default, so it is null until filled.
 */
package com.belneren.mexue.model.settiing;

import java.util.List;

/**
 * 老师任教的科目及其班级
 */
public class MySubject {

	private String subName;
	private List<MyClassItem> classInfo;

	public String getSubName() {
		return subName;
	}

	public List<MyClassItem> getClassInfo() {
		return classInfo;
	}
}
