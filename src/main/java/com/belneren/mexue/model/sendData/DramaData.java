/*
 * Mutable holder, filled through setters, that extends SendData with an event code, title, text
 * and picture paths; DramaAssociationData reuses it unchanged.
 */
package com.belneren.mexue.model.sendData;

import java.util.ArrayList;

/**
 * 描述：戏剧报名或上传作品时发送的数据: 活动编码、标题、文字内容与待发送图片
 */
public class DramaData extends SendData {
	/** 活动编码 */
	private String code;
	/** 标题 */
	private String title;
	/** 文本内容 */
	private String content;
	/** 待发送图片，原始路径 */
	private ArrayList<String> listSrcPicPath = null;
	/** 图片数量 */
	private int imgSrcNumnber;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns the stored list itself, which is null until setListSrcPicPath runs.
	 */
	public ArrayList<String> getListSrcPicPath() {
		return listSrcPicPath;
	}

	public void setListSrcPicPath(ArrayList<String> listSrcPicPath) {
		this.listSrcPicPath = listSrcPicPath;
	}

	public int getImgSrcNumnber() {
		return imgSrcNumnber;
	}

	/**
	 * Kept separately from the list; nothing here keeps it equal to the list's size.
	 */
	public void setImgSrcNumnber(int imgSrcNumnber) {
		this.imgSrcNumnber = imgSrcNumnber;
	}
}
