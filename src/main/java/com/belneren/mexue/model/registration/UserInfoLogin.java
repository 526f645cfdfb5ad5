/*
 * Extends GeneralMsg, so success, msg and isSuccess() come from there, while this class adds the
 * return code, the alert type and the logged-in user's id, name, token and type.
 */
package com.belneren.mexue.model.registration;

/**
 * 注册、登录的返回信息: 通用的请求结果, 及返回码、提示类型与登录的用户
 */
public class UserInfoLogin extends GeneralMsg {

	private int code;
	private String alertType;
	private String userId;
	private String name;
	private String token;
	private String userType;

	public int getCode() {
		return code;
	}

	public String getAlertType() {
		return alertType;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getToken() {
		return token;
	}

	public String getUserType() {
		return userType;
	}
}
