/*
 * Response carrying a list of DynamicItem. The result field has no initial value, so getResult may
 * return null.
 */
package com.belneren.mexue.model.growup;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class TopicGrowthList extends BaseResponse{
	private List<DynamicItem> result;
	
	
	public List<DynamicItem> getResult() {
		return result;
	}

}
