/*
 * Holds the all-classes answer; result is null until the answer sets it.
 */
package com.belneren.mexue.model.messsage;

import com.belneren.sdk.model.BaseResponse;

/**
 * 全部班级接口的返回: result 为班级列表与客服 id
 */
public class ContactGroupJson extends BaseResponse {
	private ContactGroupResult result;

	public ContactGroupResult getResult() {
		return result;
	}
}
