/*
 * Holds the outcome of an avatar upload, a success flag and the new photo address, each with a
 * getter and a setter.
 */
package com.belneren.mexue.model.settiing;

/**
 * 上传头像的结果；由 fastjson 通过 setter 填写
 */
public class AvatarModel {

	private boolean success;
	private String photoUrl;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
}
