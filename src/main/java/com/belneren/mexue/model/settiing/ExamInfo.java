/*
 * Read-only id and name of one exam, null until filled.
 */
package com.belneren.mexue.model.settiing;

/**
 * 一次考试
 */
public class ExamInfo {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
