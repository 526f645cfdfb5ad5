/*
 * Extends BaseResponse with an EvaluateTypeResult payload, which is read through getResult.
 */
package com.belneren.mexue.activity.setting.evaluate;

import com.belneren.sdk.model.BaseResponse;

public class EvaluateTypeResponse extends BaseResponse{

	private EvaluateTypeResult result ;
	
	public EvaluateTypeResult getResult() {
		return result;
	}
}
