/*
 * Holds one contacts group with its id, name, type and the contacts in it, all settable.
 */
package com.belneren.mexue.model.messsage;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录分组(班级或教师组): 分组 id、名称、类型(class 等)与组内联系人
 */
public class SelectContactGroupList {
	private String id = "";
	private String name = "";
	private String type = "";
	/**
	 * Starts empty; setContact stores the caller's list itself, so changes to that list show here
	 * and null is kept.
	 */
	private List<SelectContactUser> contact = new ArrayList<SelectContactUser>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<SelectContactUser> getContact() {
		return contact;
	}

	public void setContact(List<SelectContactUser> contact) {
		this.contact = contact;
	}
}
