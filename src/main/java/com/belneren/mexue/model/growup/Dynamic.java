package com.belneren.mexue.model.growup;

import java.util.List;

/**
 * The answer of a growth list request: a page of records, the address prefix of their pictures,
 * and the chat account of the child whose records they are.
 */
public class Dynamic {

	private boolean success;
	private String msg = "";
	// "0": 没有权限
	private String errorType = "";
	private String photopix = "";
	private String photoId = "";
	private String alias = "";
	private String easeNo = "";
	private List<DynamicItem> result;

	public boolean isSuccess() {
		return success;
	}

	public String getSuccess() {
		return String.valueOf(success);
	}

	public String getMsg() {
		return msg;
	}

	public String getErrorType() {
		return errorType;
	}

	public String getPhotopix() {
		return photopix;
	}

	public String getPhotoId() {
		return photoId;
	}

	public String getAlias() {
		return alias;
	}

	public String getEaseNo() {
		return easeNo;
	}

	public List<DynamicItem> getDynamicItem() {
		return result;
	}

}
