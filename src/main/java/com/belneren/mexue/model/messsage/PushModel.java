/*
 * Holds one push message once read apart: an action naming its kind, title and content, chat
 * fields for message pushes, and links and ids for the other kinds. Every field starts as empty
 * text, so a push that leaves a field out reads it as "" and not null, unless a setter is given
 * null.
 */
package com.belneren.mexue.model.messsage;

/**
 * 一条推送消息: 动作(action)、标题与内容, 聊天消息的会话与发送人, 班级、文章类型, 打开的链接与参数,
 * 推送实体 id, 鲜花与积分 id, 相册与填写地址; 未给出的字段为 ""
 */
public class PushModel {
	private String action = "";
	private String info_title = "";
	private String info_content = "";
	/**
	 * The chat fields, class name and article type have setters but no getters in this class.
	 */
	private String chatType = "";
	private String conversationId = "";
	private String recId = "";
	private String senderId = "";
	private String senderName = "";
	private String chat_content = "";
	private String className = "";
	private String param = "";
	private String articleType = "";
	/**
	 * url, albumUrl and fillInUrl are separate addresses, each with its own getter and setter.
	 */
	private String url = "";
	private String pushEntityId = "";
	private String albumUrl = "";
	private String fillInUrl = "";
	/**
	 * flowerId and pointId have getters but no setters, so only reflective filling such as JSON
	 * parsing can change them from empty.
	 */
	private String flowerId = "";
	private String pointId = "";

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getInfo_title() {
		return info_title;
	}

	public void setInfo_title(String info_title) {
		this.info_title = info_title;
	}

	public String getInfo_content() {
		return info_content;
	}

	public void setInfo_content(String info_content) {
		this.info_content = info_content;
	}

	public void setChatType(String chatType) {
		this.chatType = chatType;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public void setRecId(String recId) {
		this.recId = recId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setChat_content(String chat_content) {
		this.chat_content = chat_content;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPushEntityId() {
		return pushEntityId;
	}

	public void setPushEntityId(String pushEntityId) {
		this.pushEntityId = pushEntityId;
	}

	public String getAlbumUrl() {
		return albumUrl;
	}

	public void setAlbumUrl(String albumUrl) {
		this.albumUrl = albumUrl;
	}

	public String getFillInUrl() {
		return fillInUrl;
	}

	public void setFillInUrl(String fillInUrl) {
		this.fillInUrl = fillInUrl;
	}

	public String getFlowerId() {
		return flowerId;
	}

	public String getPointId() {
		return pointId;
	}
}
