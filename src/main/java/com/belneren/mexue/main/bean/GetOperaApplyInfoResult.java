/*
 * Holds an applicant's profile as read-only values: photo URL, name, sex, integer age, province,
 * city, school, grade, class and head teacher. It also holds a list of ArticleType entries and an
 * integer guide-teacher indicator. The list is returned as held, so it can be null.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class GetOperaApplyInfoResult {
	private String photoUrl;
	private String name;
	private String sex;
	private int age;
	private String province;
	private String city;
	private String schoolName;
	private String gradeName;
	private String className;
	private String headTeacher;
	private List<ArticleType> articleType;
	/**
	 * hasGuideTeacher is an int rather than a boolean and defaults to 0 when never filled; this
	 * class does not interpret its values.
	 */
	private int hasGuideTeacher;

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public int getAge() {
		return age;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getClassName() {
		return className;
	}

	public String getHeadTeacher() {
		return headTeacher;
	}

	public List<ArticleType> getArticleType() {
		return articleType;
	}

	public int getHasGuideTeacher() {
		return hasGuideTeacher;
	}

}
