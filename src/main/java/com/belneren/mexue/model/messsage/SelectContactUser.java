/*
 * Holds one person in the contacts picker, with a select flag that is the only field code can
 * change.
 */
package com.belneren.mexue.model.messsage;

/**
 * 通讯录中的一个人: 用户 id、环信用户名、姓名、真实姓名、头像、身份类型(parent/teacher), select 为是否选中
 */
public class SelectContactUser {
	private String id = "";
	private String userName = "";
	/**
	 * name and trueName are two separate fields; neither fills the other.
	 */
	private String name = "";
	private String trueName = "";
	private String photoUrl = "";
	private String type = "";
	private boolean select;

	public String getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getName() {
		return name;
	}

	public String getTrueName() {
		return trueName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getType() {
		return type;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
