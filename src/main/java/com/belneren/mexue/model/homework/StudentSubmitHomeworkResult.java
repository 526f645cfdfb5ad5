/*
 * Holds the answer listing submitted homework.
 */
package com.belneren.mexue.model.homework;

import com.belneren.sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看学生提交作业接口的返回: 提交的作业
 */
public class StudentSubmitHomeworkResult extends BaseResponse {
	/**
	 * Starts empty, so no null check is needed when the answer leaves it out.
	 */
	private List<StudentSubmitHomeworkItem> result = new ArrayList<StudentSubmitHomeworkItem>();

	public List<StudentSubmitHomeworkItem> getResult() {
		return result;
	}
}
