/*
 * Holds one chat message for display: who sent it, when, its text, image or voice address, its
 * chat and message kinds, and whether the user sent it.
 */
package com.belneren.mexue.model.messsage;

/**
 * 一条聊天消息: 发送人 id、姓名与头像, 时间, 内容(文字、图片、语音地址), 聊天与消息类型;
 * me 为 "1" 表示自己发出, "0" 表示收到
 */
public class ChatMsgEntity {
	/**
	 * No field has a default, so every value is null until its setter runs.
	 */
	private String senderId;
	private String senderName;
	private String photoUrl;
	private String createTime;
	private String content;
	private String imageUrl;
	private String soundUrl;
	private String chatType;
	private String messageType;
	private String me;

	/**
	 * Sender id, photo, image, voice and both kinds are write-only here; only name, time, content
	 * and me can be read back.
	 */
	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setSoundUrl(String soundUrl) {
		this.soundUrl = soundUrl;
	}

	public void setChatType(String chatType) {
		this.chatType = chatType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMe() {
		return me;
	}

	public void setMe(String me) {
		this.me = me;
	}
}
