/*
 * Holds one comment, reply or praise entry on a growth record: the commenter and the user replied
 * to, their photos, the content and time, an optional points reward, and the record, class, school
 * and child ids. It is Serializable. Most fields have setters, but recordId, classId and schoolId
 * can only be read.
 */
package com.belneren.mexue.main.bean;

import java.io.Serializable;

public class GrowthCommentPraiseBean implements Serializable{

	/**
	 * The six int constants use distinct values from 0 to 5, so item kinds (COMMENT, REPLY,
	 * PRAISE, TITLE) and click kinds (SHORTCLICK, LONGCLICK) never collide when compared against
	 * the same int.
	 */
	public static final int COMMENT = 0;// 评论
	public static final int REPLY = 1;// 回复评论
	public static final int PRAISE = 2;// 点赞
	public static final int TITLE = 3;// 点赞标题
	public static final int SHORTCLICK = 4; // 短按
	public static final int LONGCLICK= 5; // 长按
	private String photoUrl; // 发表评论的头像

	private String action; // 事件描述
	/**
	 * The reward flag and the integral count are set independently, so a count can be nonzero
	 * while isIntegralReward is false; this class does not link them.
	 */
	private boolean isIntegralReward; // 是否赠送积分
	private int integral; // 赠送的积分数目

	private String replayUserId;
	private String replayPhoto; // 被回复头像
	private String createTime; // 评论时间
	private String content; // 评论内容
	private String commenterId; // 评论人id
	private String name; // 名字
	private String replayName; // 被回复name
	private String commentId; // 被回复的id
	private String recordId;
	private String userId;
	private String userType;
	private String classId;
	private String schoolId;
	private String childId;
	private String commenterPhoto;//评论者的头像

	/**
	 * commentType defaults to 0, so an entry whose type was never set compares equal to COMMENT.
	 */
	private int commentType; //评论类型

	/**
	 * The two report tags are plain strings; compare them with equals, not ==.
	 */
	public final static String REPORTGROWTH = "growth";
	public final static String REPORTCOMMENT = "comment";

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	public int getCommentType() {
		return commentType;
	}

	public void setReplayName(String replayName) {
		this.replayName = replayName;
	}

	public String getReplayName() {
		return replayName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setCommenterId(String commenterId) {
		this.commenterId = commenterId;
	}

	public String getCommenterId() {
		return commenterId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setReplayPhoto(String replayPhoto) {
		this.replayPhoto = replayPhoto;
	}

	public String getReplayPhoto() {
		return replayPhoto;
	}

	public void setReplayUserId(String replayUserId) {
		this.replayUserId = replayUserId;
	}

	public String getReplayUserId() {
		return replayUserId;

	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegralReward(boolean isIntegralReward) {
		this.isIntegralReward = isIntegralReward;
	}

	public boolean isIntegralReward() {
		return isIntegralReward;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}


	public void setCommenterPhoto(String commenterPhoto) {
		this.commenterPhoto = commenterPhoto;
	}

	public String getCommenterPhoto() {
		return commenterPhoto;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserType() {
		return userType;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getCommentId() {
		return commentId;
	}

	/**
	 * recordId, classId and schoolId have getters only, so they cannot be changed through this
	 * class after creation.
	 */
	public String getRecordId() {
		return recordId;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getClassId() {
		return classId;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getChildId() {
		return childId;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	private int viewType;
	/**
	 * createdTime is a separate field from createTime; each has its own getter and setter, and
	 * this class does not keep them in step.
	 */
	private String createdTime;

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	/**
	 * commentUserType is separate from userType, which has its own accessors, so the two can hold
	 * different values.
	 */
	public void setCommentUserType(String commentUserType) {
		this.commentUserType = commentUserType;
	}

	public String getCommentUserType() {
		return commentUserType;
	}

	//用于注释评论是谁发出的
	private String commentUserType;
}
