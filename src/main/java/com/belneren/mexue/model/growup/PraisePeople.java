/*
 * Holds one user who liked a growth record, and is Serializable so it can travel with the record.
 */
package com.belneren.mexue.model.growup;

import java.io.Serializable;

/**
 * A user who liked a growth record; userType tells a teacher ("1") from a parent ("3").
 */
public class PraisePeople implements Serializable {

	/**
	 * Pins the serialized version so passed objects read back as this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the other fields, userId starts as null, not empty text.
	 */
	private String userId;
	private String name = "";
	private String photoUrl = "";
	private String userType = "";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

}
