/*
 * Search response model whose result field holds SchoolBean entries, read only through getResult.
 */
package com.belneren.mexue.activity.registration;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

/**
 * 搜索结果
 *
 *
 */
public class SchoolResponse extends BaseResponse{
	private List<SchoolBean> result;

	public List<SchoolBean> getResult() {
		return result;
	}
	

}
