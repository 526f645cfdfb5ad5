/*
 * Holds one notice as read from data; every field is read-only except bool, whose setter lets the
 * view switch the name lists between collapsed and expanded while the rest stays as loaded.
 */
package com.belneren.mexue.model.messsage;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条通知: 标题、内容、发送人与头像、时间、接收班级, 已读未读人数与名单, 附件(图片 files, 其余文件 fileDown);
 * bool 为 "true" 时名单展开
 */
public class TeaInformItem {
	/**
	 * Each field starts as an empty string or an empty list, so an item whose fields are never
	 * filled returns empty values instead of null.
	 */
	private String id = "";
	private String title = "";
	private String content = "";
	private String sender = "";
	private String photoUrl = "";
	private String createTime = "";
	private List<String> classNames = new ArrayList<String>();
	/**
	 * The unread count is text, not a number, so it has to be parsed before any arithmetic.
	 */
	private String unreadCount = "";
	private String readNames = "";
	private String unreadNames = "";
	/**
	 * Starts as "false", so the name lists begin collapsed.
	 */
	private String bool = "false";
	private List<FileModel> files = new ArrayList<FileModel>();
	private List<FileModel> fileDown = new ArrayList<FileModel>();

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getSender() {
		return sender;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public List<String> getClassNames() {
		return classNames;
	}

	public String getUnreadCount() {
		return unreadCount;
	}

	public String getReadNames() {
		return readNames;
	}

	public String getUnreadNames() {
		return unreadNames;
	}

	public String getBool() {
		return bool;
	}

	public void setBool(String bool) {
		this.bool = bool;
	}

	public List<FileModel> getFiles() {
		return files;
	}

	public List<FileModel> getFileDown() {
		return fileDown;
	}
}
