/*
 * Groups an activity's top-level strings (id, leads, title, direction) with a list of
 * ActivitysScrollImgs and one ActivitysDataInfo detail object. The list and the nested object are
 * returned as held, so either can be null.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class ActivitysInfoResponse {
	private String activityId;
	private String leads;
	private String title;
	private String direction;
	private List<ActivitysScrollImgs> scrollImgs;
	private ActivitysDataInfo data;
	private boolean isHeadMaster;

	public String getActivityId() {
		return activityId;
	}

	public String getLeads() {
		return leads;
	}

	public String getTitle() {
		return title;
	}

	public String getDirection() {
		return direction;
	}

	public List<ActivitysScrollImgs> getScrollImgs() {
		return scrollImgs;
	}

	public ActivitysDataInfo getData() {
		return data;
	}

	public boolean isHeadMaster() {
		return isHeadMaster;
	}
}
