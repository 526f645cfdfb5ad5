/*
 * Holds one group member's real name and photo, empty by default.
 */
package com.belneren.mexue.model.messsage;

/**
 * 群成员: 真实姓名与头像
 */
public class GroupMembers {
	private String trueName = "";
	private String photoUrl = "";

	public String getTrueName() {
		return trueName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}
}
