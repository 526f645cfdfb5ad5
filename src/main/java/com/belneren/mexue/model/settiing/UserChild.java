/*
 * Wraps the parent-list Data with a success flag; data is null until filled.
 */
package com.belneren.mexue.model.settiing;

/**
 * 家长列表的返回信息
 */
public class UserChild {

	private boolean success;
	private Data data;

	public boolean isSuccess() {
		return success;
	}

	public Data getData() {
		return data;
	}
}
