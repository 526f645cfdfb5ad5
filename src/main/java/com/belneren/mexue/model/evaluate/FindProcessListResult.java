/*
 * One entry of the course process list, a red flower or a reminder by propertyType. It carries the
 * teacher's id, name and photo, the parent's name, the point name, a date and a share address.
 * Every string field starts empty rather than null.
 */
package com.belneren.mexue.model.evaluate;

/**
 * A red flower (propertyType 1) or a reminder of the course process, with its teacher.
 */
public class FindProcessListResult {

	private String id = "";
	private String teacherId = "";
	private String content = "";
	/**
	 * The existing comment makes value 1 a red flower; this class gives no other value a meaning.
	 */
	private int propertyType;
	private String shareUrl = "";
	/**
	 * ifFirstThanks is the only field with a setter, so it can be flipped on an entry that is
	 * already in a list.
	 */
	private boolean ifFirstThanks;
	private String date = "";
	private String teacherName = "";
	private String teacherPhotoUrl = "";
	private String parentName = "";
	private String pointName = "";

	public String getId() {
		return id;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public String getContent() {
		return content;
	}

	public int getPropertyType() {
		return propertyType;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public boolean isIfFirstThanks() {
		return ifFirstThanks;
	}

	public void setIfFirstThanks(boolean ifFirstThanks) {
		this.ifFirstThanks = ifFirstThanks;
	}

	public String getDate() {
		return date;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getTeacherPhotoUrl() {
		return teacherPhotoUrl;
	}

	public String getParentName() {
		return parentName;
	}

	public String getPointName() {
		return pointName;
	}
}
