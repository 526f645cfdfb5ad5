package com.belneren.mexue.model.registration;

/**
 * 体验入口的返回信息
 */
public class ExperienceInfo {

	private boolean success;
	private String msg;
	private String discoverUrl;
	private String title;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public String getDiscoverUrl() {
		return discoverUrl;
	}

	public String getTitle() {
		return title;
	}
}
