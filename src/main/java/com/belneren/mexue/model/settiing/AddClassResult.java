package com.belneren.mexue.model.settiing;

/**
 * 加入班级的结果
 */
public class AddClassResult {

	private boolean success;
	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
