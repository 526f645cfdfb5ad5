/*
 * Plain mutable holder, filled through setters before sending, that extends SendData with a
 * credential's receipt id, event details, sync flag, type and pictures.
 */
package com.belneren.mexue.model.sendData;

import java.util.ArrayList;

/**
 * 描述：上传戏剧活动凭证时发送的数据: 回执 id、活动名称与地点、时间、活动描述、是否同步、凭证类型与待发送图片
 */
public class DramaCredentialsData extends SendData {
	/** 回执ID */
	private String receiptId;
	/** 活动名称 */
	private String name;
	/** 活动地点 */
	private String address;
	/** 活动时间 */
	private String time;
	/** 活动描述 */
	private String review;
	/** 是否同步 */
	private boolean isSynchronized;
	/** 凭证类型 */
	private int type;
	/** 待发送图片，原始路径 */
	private ArrayList<String> listSrcPicPath = null;
	/** 图片数量 */
	private int imgSrcNumnber;

	public String getReceiptId() {
		return receiptId;
	}

	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getReview() {
		return review;
	}

	public void setReview(String review) {
		this.review = review;
	}

	/**
	 * The getter is named isIsSynchronized because the field itself starts with "is"; renaming
	 * either one changes the bean property name that reflection-based tools see.
	 */
	public boolean isIsSynchronized() {
		return isSynchronized;
	}

	public void setIsSynchronized(boolean isSynchronized) {
		this.isSynchronized = isSynchronized;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns the stored list itself, not a copy, and it is null until setListSrcPicPath has been
	 * called, so callers must check for null.
	 */
	public ArrayList<String> getListSrcPicPath() {
		return listSrcPicPath;
	}

	/**
	 * Keeps the caller's list as given, so later changes the caller makes to that list show up
	 * here too.
	 */
	public void setListSrcPicPath(ArrayList<String> listSrcPicPath) {
		this.listSrcPicPath = listSrcPicPath;
	}

	public int getImgSrcNumnber() {
		return imgSrcNumnber;
	}

	/**
	 * Stored apart from the list; nothing here ties it to the list's size, so three paths should
	 * be set together with 3.
	 */
	public void setImgSrcNumnber(int imgSrcNumnber) {
		this.imgSrcNumnber = imgSrcNumnber;
	}
}
