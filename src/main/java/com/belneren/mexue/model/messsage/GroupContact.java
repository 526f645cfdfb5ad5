/*
 * Holds one group's chat-service id and name, empty by default.
 */
package com.belneren.mexue.model.messsage;

/**
 * 一个群: 环信群 id 与群名称
 */
public class GroupContact {
	private String groupId = "";
	private String groupName = "";

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
