/*
 * Adds an experience entry's address and title to the shared BaseResponse fields; both are
 * read-only and stay null until filled.
 */
package com.belneren.mexue.model.registration;

import com.belneren.mexue.response.BaseResponse;

/**
 * 体验入口的返回信息
 */
public class ExperienceInfo extends BaseResponse {

	private String discoverUrl;
	private String title;

	public String getDiscoverUrl() {
		return discoverUrl;
	}

	public String getTitle() {
		return title;
	}
}
