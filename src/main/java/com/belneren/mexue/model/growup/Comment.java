/*
 * Holds one comment or reply shown under a growth record, and also serves as the answer of posting
 * a comment, so one object carries both the comment fields and the request's success, message and
 * points reward.
 */
package com.belneren.mexue.model.growup;

import java.io.Serializable;

/**
 * A comment on a growth record, or a reply to one (commentType "1"). The answer of a comment
 * request is read into it too: success, msg and the points that the comment earned.
 */
public class Comment implements Serializable {

	/**
	 * Pins the serialized version so a stored or passed comment reads back as this class.
	 */
	private static final long serialVersionUID = 1L;

	private String commentId = "";
	// 0: 评论, 1: 回复
	private String commentType = "0";
	private String commenterId = "";
	private String name = "";
	private String photoUrl = "";
	private String commenterPhoto = "";
	private String replayUserId = "";
	private String replayName = "";
	private String replayPhoto = "";
	private String content = "";
	private String createTime = "";

	private boolean success;
	private String msg = "";
	// 积分奖励
	private boolean integralReward;
	/**
	 * Points and action are kept as text exactly as received, and stay empty when the answer
	 * leaves them out.
	 */
	private String integral = "";
	private String action = "";

	public String getCommentId() {
		return commentId;
	}

	public String getCommentType() {
		return commentType;
	}

	public String getCommenterId() {
		return commenterId;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only name, photo, content and time can be set from code; every other field keeps its default
	 * unless filled by deserialization.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getCommenterPhoto() {
		return commenterPhoto;
	}

	public String getReplayUserId() {
		return replayUserId;
	}

	public String getReplayName() {
		return replayName;
	}

	public String getReplayPhoto() {
		return replayPhoto;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isIntegralReward() {
		return integralReward;
	}

	public String getIntegral() {
		return integral;
	}

	public String getAction() {
		return action;
	}

}
