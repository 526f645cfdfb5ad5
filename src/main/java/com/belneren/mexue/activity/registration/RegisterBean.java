/*
 * Holds all registration fields in one Serializable object that step screens can fill through
 * setters and pass on. It checks nothing, and every field starts as null, false or 0 until set.
 */
package com.belneren.mexue.activity.registration;

import java.io.Serializable;

/**
 * 注册过程中逐步填写的信息，在各步骤页面之间传递
 */
public class RegisterBean implements Serializable {

	/**
	 * Fixed so serialized copies stay readable after compatible field changes; changing it makes
	 * older copies fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 0 and 1 come from registering, 3 from adding a child.
	 */
	private int type;
	/**
	 * 是否正式学校用户
	 */
	private boolean system;
	/**
	 * userName and password are ordinary fields, so both are written out whenever the object is
	 * serialized.
	 */
	private String userName;
	private String password;
	private String userId;
	private String studentId;
	private String parentName;
	private String childName;
	private String birthday;
	private String sex;
	private String relativeChild;
	private String schoolId;
	private String schoolName;
	private String classId;
	private String className;
	private String masterName;
	private String teacherMobile;

	/**
	 * An unset type reads as 0, the same value as one of the registering types, so callers cannot
	 * tell the two apart.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isSystem() {
		return system;
	}

	public void setSystem(boolean system) {
		this.system = system;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getChildName() {
		return childName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getRelativeChild() {
		return relativeChild;
	}

	public void setRelativeChild(String relativeChild) {
		this.relativeChild = relativeChild;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		// The school's id and name are set by separate calls and nothing keeps them in step, so a
		// change of school needs both setters.
		this.schoolId = schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		// Same rule as the school pair: set classId and className together.
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMasterName() {
		return masterName;
	}

	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}

	public String getTeacherMobile() {
		return teacherMobile;
	}

	public void setTeacherMobile(String teacherMobile) {
		this.teacherMobile = teacherMobile;
	}
}
