/*
 * Adds a list of GradeItem to the shared BaseResponse fields; the list starts empty, so an
 * unfilled object gives an empty list.
 */
package com.belneren.mexue.model.settiing;

import com.belneren.mexue.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询班级等请求的结果
 */
public class QueryClassResult extends BaseResponse {

	private List<GradeItem> result = new ArrayList<GradeItem>();

	public List<GradeItem> getResult() {
		return result;
	}
}
