/*
 * Adds the request outcome (success, message and an int return code) to the school and class
 * fields of the login package's SchoolInfo, which has the same simple name, hence the fully
 * qualified superclass.
 */
package com.belneren.mexue.model.registration;

/**
 * 通过班级码查询到的学校、班级信息, 及请求是否成功、描述信息与返回码
 */
public class SchoolInfo extends com.belneren.mexue.login.bean.SchoolInfo {

	private boolean success;
	private String msg;
	private int code;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public int getCode() {
		return code;
	}
}
