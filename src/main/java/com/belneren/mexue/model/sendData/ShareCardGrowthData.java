/*
 * Extends GrowthData with a card image id, that card's original-image id and the unchanged text. A
 * share card post therefore carries every growth field plus these three, each null until its
 * setter runs.
 */
package com.belneren.mexue.model.sendData;

/**
 * 描述：分享卡片发送数据
 */
public class ShareCardGrowthData extends GrowthData {
	/** 分享卡片图片ID */
	private String cardImageId;
	/** 分享卡片原始图片id */
	private String cardViewImageId;
	/**原始的文本内容**/
	private String regularContent;

	public String getCardImageId() {
		return cardImageId;
	}

	public void setCardImageId(String cardImageId) {
		this.cardImageId = cardImageId;
	}

	public String getCardViewImageId() {
		return cardViewImageId;
	}

	public void setCardViewImageId(String cardViewImageId) {
		this.cardViewImageId = cardViewImageId;
	}

	public String getRegularContent() {
		return regularContent;
	}

	public void setRegularContent(String regularContent) {
		this.regularContent = regularContent;
	}


}
