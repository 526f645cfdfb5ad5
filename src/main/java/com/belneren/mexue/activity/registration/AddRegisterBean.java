/*
 * Read-only: success has no setter and defaults to false.
 */
package com.belneren.mexue.activity.registration;

/**
 * 注册请求的结果
 */
public class AddRegisterBean {

	private boolean success;

	public boolean isSuccess() {
		return success;
	}
}
