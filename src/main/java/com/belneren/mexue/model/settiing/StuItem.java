/*
 * Read-only record of one child in the parent list: the child's and parent's ids, real name,
 * photo, and a current flag that is false unless the data sets it.
 */
package com.belneren.mexue.model.settiing;

/**
 * 家长列表中的一个孩子
 */
public class StuItem {

	private String childId;
	private String parentId;
	private String realName;
	private String photo;
	private boolean current;

	public String getChildId() {
		return childId;
	}

	public String getParentId() {
		return parentId;
	}

	public String getRealName() {
		return realName;
	}

	public String getPhoto() {
		return photo;
	}

	public boolean isCurrent() {
		return current;
	}
}
