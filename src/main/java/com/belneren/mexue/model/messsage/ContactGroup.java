/*
 * Holds one class in the contacts list: its id and name.
 */
package com.belneren.mexue.model.messsage;

/**
 * 通讯录中的一个班级: id 与名称
 */
public class ContactGroup {
	private String id = "";
	private String name = "";

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
