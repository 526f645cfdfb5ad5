/*
 * Response holding a list of GrowthInfo entries and a first-publish tip string. The result list
 * starts empty rather than null.
 */
package com.belneren.mexue.model.growup;

import com.belneren.sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class FindGrowthInfo extends BaseResponse {
	private List<GrowthInfo> result = new ArrayList<GrowthInfo>();
	private String firstPublishTips;
	
	
	public String getFirstPublishTips() {
		return firstPublishTips;
	}

	/**
	 * Returns the live list, so any caller that edits it also changes this response.
	 */
	public List<GrowthInfo> getResult() {
		return result;
	}
	
	

}
