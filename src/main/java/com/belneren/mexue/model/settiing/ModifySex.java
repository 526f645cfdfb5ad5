package com.belneren.mexue.model.settiing;

/**
 * 修改孩子性别的结果
 */
public class ModifySex {

	private boolean success;
	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
