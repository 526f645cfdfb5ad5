/*
 * Read-only banner entry with an image path, a link path, a tab name and a statistic code. It has
 * no setters or constructor arguments, so every field defaults to null.
 */
package com.belneren.mexue.model.messsage;

public class BannerModelItem {
	private String linkTabName;	
	private String imgUrl;//图片路径
	private String linkUrl;//跳转路径
	private String statisticCode;//广告资源位编码
	
	public String getStatisticCode() {
		return statisticCode;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getLinkTabName() {
		return linkTabName;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	
	

}
