package com.belneren.mexue.model.settiing;

/**
 * 修改姓名的结果
 */
public class ModifyNameResult {

	private boolean success;
	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
