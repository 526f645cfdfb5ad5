/*
 * Extends HairGrowthObject with four string fields for a shared card's image and content, each
 * with a plain getter and setter. All four start null.
 */
package com.belneren.mexue.model.growup;

/**
 * 分享卡片到成长记录实体
 * 
 */
public class ShareCardToHairGrowthObject extends HairGrowthObject {
	/**
	 * imageUrl, viewImgId and imageId are set independently, and nothing here keeps them
	 * consistent with each other.
	 */
	private String imageUrl;
	private String regularContent;
	private String viewImgId;
	private String imageId;

	public String getRegularContent() {
		return regularContent;
	}

	public void setRegularContent(String regularContent) {
		this.regularContent = regularContent;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getViewImgId() {
		return viewImgId;
	}

	public void setViewImgId(String viewImgId) {
		this.viewImgId = viewImgId;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

}
