/*
 * Holds the answer listing blocked people.
 */
package com.belneren.mexue.model.messsage;

import com.belneren.sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单接口的返回: 被屏蔽的人
 */
public class BlackList extends BaseResponse {
	/**
	 * Starts empty, so an answer without it yields an empty list.
	 */
	private List<BlackListItem> result = new ArrayList<BlackListItem>();

	public List<BlackListItem> getResult() {
		return result;
	}
}
