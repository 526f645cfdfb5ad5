/*
 * Holds one contact for the contact pickers, with already and select flags changed through
 * setters. Identity rests on id alone, so two objects for one user compare equal in sets and lists
 * even when their other fields differ.
 */
package com.belneren.mexue.model.messsage;

import java.util.Objects;

/**
 * 通讯录联系人: 用户 id、环信用户名、真实姓名、头像、身份类型(家长/老师)、班级科目名, 以及选择界面的已选、选中状态;
 * 同一用户 id 即同一联系人(班级名单与群成员取自不同的请求)
 */
public class ContactUser extends SortMod {
	private String id = "";
	private String userName = "";
	private String trueName = "";
	private String photoUrl = "";
	private String type = "";
	private String classSubName = "";
	private boolean already;
	private boolean select;

	public String getId() {
		return id;
	}

	public String getUserName() {
		return userName;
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

	public String getClassSubName() {
		return classSubName;
	}

	public boolean isAlready() {
		return already;
	}

	public void setAlready(boolean already) {
		this.already = already;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	@Override
	public boolean equals(Object o) {
		// Two contacts with empty ids are equal too.
		return o instanceof ContactUser && Objects.equals(id, ((ContactUser) o).id);
	}

	@Override
	public int hashCode() {
		// Hashes id alone to stay consistent with equals.
		return Objects.hashCode(id);
	}
}
