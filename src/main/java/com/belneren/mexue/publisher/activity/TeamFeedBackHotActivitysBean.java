/*
 * Serializable holder for one activity entry, so it can travel in Intent extras. Only activityId
 * and activityTitle have setters; the other fields are read-only here and get values only from
 * outside this class. activityTitle starts as an empty string, not null.
 */
package com.belneren.mexue.publisher.activity;

import java.io.Serializable;

public class TeamFeedBackHotActivitysBean implements Serializable {
	
	private String activityId;
	/**
	 * Initialised to "" so getActivityTitle returns an empty string until a title is set.
	 */
	private String activityTitle="";
	private String imgUrl;
	
	public String getImgUrl() {
		return imgUrl;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getRateDesc() {
		return rateDesc;
	}

	public int getRate() {
		return rate;
	}

	public int getPartakeCount() {
		return partakeCount;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public String getManagerType() {
		return managerType;
	}

	public String getImg() {
		return img;
	}

	public int getReadCount() {
		return readCount;
	}

	private String rateDesc;
	private int rate;
	private int partakeCount;
	private String time;
	private String title;
	private String managerType;
	private String img;
	private int readCount;
	
	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
}
