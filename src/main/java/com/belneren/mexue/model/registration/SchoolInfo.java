package com.belneren.mexue.model.registration;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过班级码查询到的学校、班级信息
 */
public class SchoolInfo {

	private boolean success;
	private String msg;
	private int code;
	private String type;
	private String schoolName;
	private String classId;
	private String className;
	private String masterName;
	private List<GradeName> grades = new ArrayList<GradeName>();
	private List<Subject> subjects = new ArrayList<Subject>();
	private List<Subject> selectSubjects = new ArrayList<Subject>();

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public int getCode() {
		return code;
	}

	public String getType() {
		return type;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public String getMasterName() {
		return masterName;
	}

	public List<GradeName> getGrades() {
		return grades;
	}

	public List<Subject> getSubjects() {
		return subjects;
	}

	public List<Subject> getSelectSubjects() {
		return selectSubjects;
	}

	/**
	 * Keeps a copy, so later changes to the given list do not show here.
	 */
	public void setSelectSubjects2(List<Subject> selectSubjects) {
		this.selectSubjects = new ArrayList<Subject>(selectSubjects);
	}
}
