/*
 * Holds the create-group answer, where success arrives as text.
 */
package com.belneren.mexue.model.messsage;

/**
 * 建群接口的返回: success("true" 为成功)、msg 与新群的环信 id
 */
public class CreateGroup {
	private String success = "";
	private String msg = "";
	private String groupId = "";

	public String getSuccess() {
		return success;
	}

	public boolean isSuccess() {
		// Only the exact text "true" counts; "True" or empty is a failure.
		return "true".equals(success);
	}

	public String getMsg() {
		return msg;
	}

	public String getGroupId() {
		return groupId;
	}
}
