package com.belneren.mexue.model.settiing;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询班级等请求的结果
 */
public class QueryClassResult {

	private boolean success;
	private String msg;
	private List<GradeItem> result = new ArrayList<GradeItem>();

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public List<GradeItem> getResult() {
		return result;
	}
}
