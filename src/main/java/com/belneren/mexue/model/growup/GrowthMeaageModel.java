package com.belneren.mexue.model.growup;

import java.util.List;

/**
 * The answer of the growth message request: the messages (likes and comments on the user's
 * records) and the ids to send back to mark them read.
 */
public class GrowthMeaageModel {

	private boolean success;
	private String msg = "";
	private String recordMsgIds = "";
	private List<GrowthMeaageItemModel> data;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public String getRecordMsgIds() {
		return recordMsgIds;
	}

	public List<GrowthMeaageItemModel> getData() {
		return data;
	}

}
