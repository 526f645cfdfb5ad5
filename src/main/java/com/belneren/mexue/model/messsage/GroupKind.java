/*
 * Group name, id and type, read through getters whose names differ from the fields: getName, getId
 * and getKind return groupName, groupId and groupType.
 */
package com.belneren.mexue.model.messsage;

public class GroupKind {
	private String groupName;
	private String groupId;
	private String groupType;

	public String getName() {
		return groupName;
	}

	public String getKind() {
		return groupType;
	}

	public String getId() {
		return groupId;
	}

}
