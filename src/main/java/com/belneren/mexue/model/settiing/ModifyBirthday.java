package com.belneren.mexue.model.settiing;

/**
 * 修改孩子生日的结果
 */
public class ModifyBirthday {

	private boolean success;
	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
