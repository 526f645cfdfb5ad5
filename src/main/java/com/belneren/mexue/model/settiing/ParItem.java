/*
 * Read-only record of one parent in the parent list: user id, name, relation type, photo, and a
 * verified flag that is false unless the data sets it.
 */
package com.belneren.mexue.model.settiing;

/**
 * 家长列表中的一位家长
 */
public class ParItem {

	private String userId;
	private String userName;
	private String parentType;
	private String photo;
	private boolean verified;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getParentType() {
		return parentType;
	}

	public String getPhoto() {
		return photo;
	}

	public boolean isVerified() {
		return verified;
	}
}
