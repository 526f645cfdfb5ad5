/*
 * Holds a group's details answer; groupType and receiveStatus tell its kind and mute state.
 */
package com.belneren.mexue.model.messsage;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

/**
 * 群详情接口的返回: 群类型(group_self 为自建群)、成员与接收消息的状态(0 接收, 1 屏蔽)
 */
public class GroupDetailsNewModel extends BaseResponse {
	private String groupType = "";
	/**
	 * Stays null, not empty, when the answer has no members.
	 */
	private List<ContactUser> members;
	private int receiveStatus;

	public String getGroupType() {
		return groupType;
	}

	public List<ContactUser> getMembers() {
		return members;
	}

	public int getReceiveStatus() {
		return receiveStatus;
	}
}
