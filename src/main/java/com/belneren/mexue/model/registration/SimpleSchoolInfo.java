/*
 * Read-only id and name of one school, both null until filled.
 */
package com.belneren.mexue.model.registration;

/**
 * 学校的编号和名称
 */
public class SimpleSchoolInfo {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
