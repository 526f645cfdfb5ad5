/*
 * Mutable holder for a homework submission to send, carrying text, picture paths, picture ids, a
 * picture count and the homework assignment id through plain getters and setters. It extends
 * SendData directly and repeats GrowthData's picture and text fields without inheriting them, so
 * edits to GrowthData do not reach this class.
 */
package com.belneren.mexue.model.sendData;

import java.util.ArrayList;
import java.util.Hashtable;

public class HomeworkData extends SendData{
	/**
	 * Null until set and returned by reference, not copied. As a Hashtable, it rejects null keys
	 * and values.
	 */
	private Hashtable<String, String> hashtableSrcToDest = null;
	/** 待发送图片，原始路径 */
	private ArrayList<String> listSrcPicPath = null;
	/** 文本内容 */
	private String content;
	/** 图片ID */
	private String imgIds;
	/** 原始图片地址ids */
	private String viewImgIds;
	/** 图片数量*/
	private int imgSrcNumnber;
	/** 作业布置ID*/
	private String homeworkId;
	
	
	public String getHomeworkId() {
		return homeworkId;
	}
	public void setHomeworkId(String homeworkId) {
		this.homeworkId = homeworkId;
	}
	public Hashtable<String, String> getHashtableSrcToDest() {
		return hashtableSrcToDest;
	}
	public void setHashtableSrcToDest(Hashtable<String, String> hashtableSrcToDest) {
		this.hashtableSrcToDest = hashtableSrcToDest;
	}
	public ArrayList<String> getListSrcPicPath() {
		return listSrcPicPath;
	}
	public void setListSrcPicPath(ArrayList<String> listSrcPicPath) {
		this.listSrcPicPath = listSrcPicPath;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImgIds() {
		return imgIds;
	}
	public void setImgIds(String imgIds) {
		this.imgIds = imgIds;
	}
	public String getViewImgIds() {
		return viewImgIds;
	}
	public void setViewImgIds(String viewImgIds) {
		this.viewImgIds = viewImgIds;
	}
	/**
	 * Set independently of listSrcPicPath; its value is never derived from that list's size.
	 */
	public int getImgSrcNumnber() {
		return imgSrcNumnber;
	}
	public void setImgSrcNumnber(int imgSrcNumnber) {
		this.imgSrcNumnber = imgSrcNumnber;
	}
}
