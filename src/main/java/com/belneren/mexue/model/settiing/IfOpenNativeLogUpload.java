/*
 * Holds four independent on/off switches for native log uploads: growth, chat, photo and feedback.
 * Each is read through an is-prefixed getter and written through a setter. Every boolean starts
 * false, so a new instance has all uploads off until a setter turns one on.
 */
package com.belneren.mexue.model.settiing;

public class IfOpenNativeLogUpload {
	/** 成长日志上传开关 **/
	private boolean ifOpenGrowthLogUpload;
	/** 聊天日志上传开关 **/
	private boolean ifOpenChatLogUpload;
	/** 照片日志上传开关 **/
	private boolean ifOpenPhotoLogUpload;
	/** 意见反馈上传日志开关 **/
	private boolean ifOpenFeedBackLogUpload;

	public boolean isIfOpenGrowthLogUpload() {
		return ifOpenGrowthLogUpload;
	}

	public void setIfOpenGrowthLogUpload(boolean ifOpenGrowthLogUpload) {
		this.ifOpenGrowthLogUpload = ifOpenGrowthLogUpload;
	}

	public boolean isIfOpenChatLogUpload() {
		return ifOpenChatLogUpload;
	}

	public void setIfOpenChatLogUpload(boolean ifOpenChatLogUpload) {
		this.ifOpenChatLogUpload = ifOpenChatLogUpload;
	}

	public boolean isIfOpenPhotoLogUpload() {
		return ifOpenPhotoLogUpload;
	}

	public void setIfOpenPhotoLogUpload(boolean ifOpenPhotoLogUpload) {
		this.ifOpenPhotoLogUpload = ifOpenPhotoLogUpload;
	}

	public boolean isIfOpenFeedBackLogUpload() {
		return ifOpenFeedBackLogUpload;
	}

	public void setIfOpenFeedBackLogUpload(boolean ifOpenFeedBackLogUpload) {
		this.ifOpenFeedBackLogUpload = ifOpenFeedBackLogUpload;
	}

}
