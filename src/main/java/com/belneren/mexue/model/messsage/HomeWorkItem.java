/*
 * Holds one homework entry: its text and sender, the classes it went to, picture and other
 * attachments, detail links, and two flags for whether submissions are open and whether this user
 * submitted; only the detail text, detail link and submitted flag can change after loading.
 */
package com.belneren.mexue.model.messsage;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条作业: 标题、内容、发送人与头像、时间、科目、班级, 附件(图片 files, 其余文件 fileDown),
 * 详情链接, 是否开放提交与是否已提交
 */
public class HomeWorkItem {
	private String id = "";
	private String title = "";
	private String content = "";
	private String sender = "";
	private String photoUrl = "";
	private String createTime = "";
	private String subjectId = "";
	/**
	 * Class names start as an empty list.
	 */
	private List<String> class_name = new ArrayList<String>();
	/**
	 * Both attachment lists start empty, so code can walk them without a null check when the
	 * answer leaves them out.
	 */
	private List<FileModel> files = new ArrayList<FileModel>();
	private List<FileModel> fileDown = new ArrayList<FileModel>();
	private String detailText = "";
	private String detailUrl = "";
	private String operaActivityUrl = "";
	private boolean ifOpenCommit;
	private boolean ifCommitedHomework;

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

	public String getSubjectId() {
		return subjectId;
	}

	public List<String> getClass_name() {
		return class_name;
	}

	public List<FileModel> getFiles() {
		return files;
	}

	public List<FileModel> getFileDown() {
		return fileDown;
	}

	public String getDetailText() {
		return detailText;
	}

	public void setDetailText(String detailText) {
		this.detailText = detailText;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getOperaActivityUrl() {
		return operaActivityUrl;
	}

	public boolean isIfOpenCommit() {
		return ifOpenCommit;
	}

	/**
	 * This getter uses the get prefix rather than is, unlike isIfOpenCommit.
	 */
	public boolean getIfCommitedHomework() {
		return ifCommitedHomework;
	}

	public void setIfCommitedHomework(boolean ifCommitedHomework) {
		this.ifCommitedHomework = ifCommitedHomework;
	}
}
