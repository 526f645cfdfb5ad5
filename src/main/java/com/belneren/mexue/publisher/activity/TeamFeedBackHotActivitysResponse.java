/*
 * Adds to BaseResponse the activity list read as result, which is null when the response has none.
 */
package com.belneren.mexue.publisher.activity;

import com.belneren.mexue.main.bean.TeamFeedBackHotActivitysBean;
import com.belneren.sdk.model.BaseResponse;

import java.util.List;

/**
 * 班级评价页面的接口返回
 */
public class TeamFeedBackHotActivitysResponse  extends BaseResponse {
	
	private List<TeamFeedBackHotActivitysBean> result;
	
	public List<TeamFeedBackHotActivitysBean> getResult() {
		return result;
	}


}
