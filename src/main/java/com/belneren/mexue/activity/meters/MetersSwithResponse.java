/*
 * Gson target for the scene-list response; MetersActivity reads only its success flag, url and
 * isPermission to build the header's JSON string.
 */
package com.belneren.mexue.activity.meters;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class MetersSwithResponse extends BaseResponse {
	
	private List<MetersSwith> result;
	private String url;
	private boolean isPermission;

	public String getUrl() {
		return url;
	}

	public List<MetersSwith> getResult() {
		return result;
	}
	
	public boolean isPermission() {
		return isPermission;
	}
	
}
