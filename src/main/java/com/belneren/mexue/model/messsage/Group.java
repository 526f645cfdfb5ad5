/*
 * Holds the my-groups answer.
 */
package com.belneren.mexue.model.messsage;

import com.belneren.sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群组接口的返回: 群列表
 */
public class Group extends BaseResponse {
	/**
	 * Starts empty, so an answer without groupList yields an empty list.
	 */
	private List<GroupContact> groupList = new ArrayList<GroupContact>();

	public List<GroupContact> getGroupList() {
		return groupList;
	}
}
