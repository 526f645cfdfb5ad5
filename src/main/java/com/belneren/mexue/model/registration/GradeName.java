package com.belneren.mexue.model.registration;

import java.util.ArrayList;
import java.util.List;

/**
 * 年级，及其下的班级
 */
public class GradeName {

	private String gradeId;
	private String gradeName;
	private List<ClassName> classes = new ArrayList<ClassName>();

	public String getGradeId() {
		return gradeId;
	}

	public String getGradeName() {
		return gradeName;
	}

	public List<ClassName> getClasses() {
		return classes;
	}
}
