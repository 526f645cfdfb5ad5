/*
 * Holds the grouped-by-kind answer.
 */
package com.belneren.mexue.model.messsage;

import com.belneren.sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 年级、学校等群分类接口的返回: 群列表
 */
public class GroupKindJson extends BaseResponse {
	/**
	 * Starts empty, so an absent groupList reads as no groups.
	 */
	private List<GroupKind> groupList = new ArrayList<GroupKind>();

	public List<GroupKind> getGroupList() {
		return groupList;
	}
}
