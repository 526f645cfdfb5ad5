/*
 * Response body for a drama activities request, carrying a list of DynamicItem entries in result
 * on top of BaseResponse's fields.
 */
package com.belneren.mexue.activity.special;

import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class DramaActivitysResponse extends BaseResponse {

	private List<DynamicItem> result;
	
	public List<DynamicItem> getResult() {
		return result;
	}

	public void setResult(List<DynamicItem> result) {
		this.result = result;
	}

	
}
