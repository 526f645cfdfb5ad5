/*
 * Extends BaseResponse with a GroupKind list that starts as an empty ArrayList rather than null.
 */
package com.belneren.mexue.messages.bean;

import com.belneren.mexue.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GroupKindJson extends BaseResponse {

	private List<GroupKind> groupList = new ArrayList<GroupKind>();

	public List<GroupKind> getGroupList() {
		return groupList;
	}

}
