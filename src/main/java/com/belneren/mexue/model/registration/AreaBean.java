package com.belneren.mexue.model.registration;

/**
 * 省、市、区中的一项；顶级项的 parentId 为 "0"
 */
public class AreaBean {

	private String id;
	private String name;
	private String parentId;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParentId() {
		return parentId;
	}

	/**
	 * The picker shows each item as its text.
	 */
	@Override
	public String toString() {
		return name;
	}
}
