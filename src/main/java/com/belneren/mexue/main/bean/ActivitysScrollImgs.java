/*
 * Describes one scroll image. Only getImgId is public; the sort and contentUrl getters are
 * protected, so only this package and subclasses can read them.
 */
package com.belneren.mexue.main.bean;

public class ActivitysScrollImgs {
	private String imgId;
	private String sort;
	private String contentUrl;
	public String getImgId() {
		return imgId;
	}
	
	protected String getSort() {
		return sort;
	}
	
	protected String getContentUrl() {
		return contentUrl;
	}
	
}
