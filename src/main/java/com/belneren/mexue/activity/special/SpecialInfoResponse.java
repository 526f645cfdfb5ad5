/*
 * Response wrapper whose result field carries the SpecialInfo payload.
 */
package com.belneren.mexue.activity.special;

import com.belneren.sdk.model.BaseResponse;

public class SpecialInfoResponse extends BaseResponse {

	private SpecialInfo result;
	
	public SpecialInfo getResult() {
		return result;
	}
	
}
