/*
 * Holds a text success flag and contacts grouped per school; the school list is null until filled.
 */
package com.belneren.mexue.model.settiing;

import java.util.List;

/**
 * 学生通讯录，按学校分组
 */
public class StudentContactInform {

	private String success;
	private List<StudentContactInformItem> school;

	public String getSuccess() {
		return success;
	}

	public List<StudentContactInformItem> getSchool() {
		return school;
	}
}
