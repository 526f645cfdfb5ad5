package com.belneren.mexue.publisher.entity;

/**
 * The publish scope element's data: whether the record is private ("1") or for the class ("0"),
 * and the class it goes to.
 */
public class ScopeAccessory extends Accessory {

	private static final long serialVersionUID = 1L;

	private String isPrivate = "0";
	private String classIds = "";

	public String getIsPrivate() {
		return isPrivate;
	}

	public void setIsPrivate(String isPrivate) {
		this.isPrivate = isPrivate;
	}

	public String getClassIds() {
		return classIds;
	}

	public void setClassIds(String classIds) {
		this.classIds = classIds;
	}

	/** A scope is a choice, not content of the user's own. */
	@Override
	public boolean isEmpty() {
		return true;
	}
}
