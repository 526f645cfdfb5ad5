package com.belneren.mexue.model.registration;

/**
 * 注册、登录的返回信息
 */
public class UserInfoLogin {

	/**
	 * Kept as text: callers compare it with "true" or ask isSuccess().
	 */
	private String success;
	private String msg;
	private int code;
	private String alertType;
	private String userId;
	private String name;
	private String token;
	private String userType;

	public String getSuccess() {
		return success;
	}

	public boolean isSuccess() {
		return "true".equals(success);
	}

	public String getMsg() {
		return msg;
	}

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
