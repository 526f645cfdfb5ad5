/*
 * Read-only project and code of one subject's result, null until filled.
 */
package com.belneren.mexue.model.settiing;

/**
 * 一科的成绩
 */
public class RanderListBean {

	private String project;
	private String code;

	public String getProject() {
		return project;
	}

	public String getCode() {
		return code;
	}
}
