package com.belneren.mexue.activity.registration;

import java.util.ArrayList;

/**
 * 年级及其班级；班级也用本类表示，只有 classId 和 className
 */
public class GradeBean {

	private String gradeId;
	private String gradeName;
	private String classId;
	private String className;
	private ArrayList<GradeBean> classes = new ArrayList<GradeBean>();

	public String getGradeId() {
		return gradeId;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public ArrayList<GradeBean> getClasses() {
		return classes;
	}

	/**
	 * The picker shows each item as its text: the grade's name, or the class's name.
	 */
	@Override
	public String toString() {
		return gradeName != null ? gradeName : className;
	}
}
