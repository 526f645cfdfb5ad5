/*
 * Response wrapping one GrowthResult. The field has no default, so getGrowthResult returns null
 * when nothing filled it.
 */
package com.belneren.mexue.model.growup;

import com.belneren.sdk.model.BaseResponse;

/**
 * 获取我的勋章列表
 *
 */
public class MyMedalResult extends BaseResponse {

	private GrowthResult growthResult;

	public GrowthResult getGrowthResult() {
		return growthResult;
	}

}
