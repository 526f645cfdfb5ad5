/*
 * Holds the class contacts answer; result stays null until the answer sets it.
 */
package com.belneren.mexue.model.messsage;

import com.belneren.sdk.model.BaseResponse;

/**
 * 班级通讯录接口的返回: result 为联系人与班级群
 */
public class ContactBean extends BaseResponse {
	private ContactResult result;

	public ContactResult getResult() {
		return result;
	}
}
