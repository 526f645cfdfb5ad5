/*
 * Holds the group name returned by a rename request, beside BaseResponse's own fields.
 */
package com.belneren.mexue.model.messsage;

import com.belneren.sdk.model.BaseResponse;

/**
 * 修改群名称接口的返回: 改后的群名称
 */
public class ModifyGroupName extends BaseResponse {
	private String groupName = "";

	public String getGroupName() {
		return groupName;
	}
}
