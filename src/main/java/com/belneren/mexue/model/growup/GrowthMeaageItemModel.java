/*
 * Holds one like or comment on the user's growth record: who acted, the action, text, picture and
 * time.
 */
package com.belneren.mexue.model.growup;

/**
 * A like ("like") or a comment on one of the user's growth records.
 */
public class GrowthMeaageItemModel {

	private String recordId = "";
	/**
	 * Compare against "like" to tell a like from a comment; empty means the answer gave no type.
	 */
	private String type = "";
	private String userName = "";
	// 1: 老师
	private int userType;
	private String photoUrl = "";
	private String content = "";
	private String imageUrl = "";
	private String createdTime = "";

	public String getRecordId() {
		return recordId;
	}

	public String getType() {
		return type;
	}

	public String getUserName() {
		return userName;
	}

	public int getUserType() {
		return userType;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getContent() {
		return content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getCreatedTime() {
		return createdTime;
	}

}
