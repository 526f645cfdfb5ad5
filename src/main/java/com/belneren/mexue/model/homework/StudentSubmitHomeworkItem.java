/*
 * Holds one student's submitted homework: the submission id, who sent it, when, the text and any
 * pictures.
 */
package com.belneren.mexue.model.homework;

import com.belneren.mexue.model.messsage.FileModel;

import java.util.List;

/**
 * 学生提交的一份作业: 提交 id、学生姓名与头像、提交时间、内容与图片
 */
public class StudentSubmitHomeworkItem {
	private String id = "";
	private String studentName = "";
	private String photoUrl = "";
	private String createTime = "";
	private String content = "";
	/**
	 * Starts as null, not an empty list, so check it before walking the pictures.
	 */
	private List<FileModel> images;

	public String getId() {
		return id;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getContent() {
		return content;
	}

	public List<FileModel> getImages() {
		return images;
	}
}
