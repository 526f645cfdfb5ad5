/*
 * Holds the grade list carried in a response's result field, extending the shared BaseResponse.
 */
package com.belneren.mexue.activity.registration;

import com.belneren.sdk.model.BaseResponse;

import java.util.ArrayList;

/**
 * 班级列表的bean的上一层
 */
public class ClassResponse extends BaseResponse {
	private ArrayList<GradeBean> result;

	public ArrayList<GradeBean> getResult() {
		return result;
	}

}
