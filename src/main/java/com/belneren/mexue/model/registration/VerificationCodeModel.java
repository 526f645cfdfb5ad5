/*
 * Adds success, message, code and codeId on top of NotReceiveCode; here the code is text and
 * isSuccess() reads a plain boolean field.
 */
package com.belneren.mexue.model.registration;

/**
 * 获取短信验证码的返回信息
 */
public class VerificationCodeModel extends NotReceiveCode {

	private boolean success;
	private String msg;
	private String code;
	private String codeId;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public String getCode() {
		return code;
	}

	public String getCodeId() {
		return codeId;
	}
}
