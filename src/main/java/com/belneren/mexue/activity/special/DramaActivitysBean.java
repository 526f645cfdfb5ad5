/*
 * Holds one feed record as a serializable value object. It carries the author and child ids, text,
 * location and time, like and comment counts with their lists, images, tags, privacy and collect
 * flags, and an optional ad item. Every getter and setter only reads or writes its field, with no
 * checks or copying.
 */
package com.belneren.mexue.activity.special;

import com.belneren.mexue.model.growup.Comment;
import com.belneren.mexue.model.growup.PraisePeople;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.sdk.model.GetAdsListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DramaActivitysBean implements Serializable {

	/**
	 * Fixed serialization id; keep it unchanged so that instances serialized earlier still
	 * deserialize after compatible field changes.
	 */
	private static final long serialVersionUID = -8888914241374109551L;

	// 作者id
	private String userId = "";
	// 孩子id
	private String childId;
	// 记录 id
	private String recordId = "";
	// 位置
	private String location = "";
	// 创建时间
	private String createdTime = "";
	// 事件从哪个设备发出的
	private String fromDevice = "";
	// 是否已经点过赞
	private boolean liked;
	// 评论数量
	private int commentCount;
	// 点赞数量
	private int likeCount;
	// 发布人
	private String publisher = "";
	// 发布记录文字
	private String content = "";


	// 头像
	private String photoUrl = "";
	// 服务端返回的勋章信息
	private String medalPhotoUrl = "";
	// 服务端返回的学生信息
	private String childInfo = "";
	//不带人的动态，需要另外存一个动态人对应的userType
	private String userType = "";
	//比赛信息
	private String titleName = "";
	//比赛主任务
	private String cellName = "";
	// 图片列表
	private List<FileModel> images = new ArrayList<>();
	// 标签
	private List<String> tags = new ArrayList<>();
	// 点赞用户列表
	private List<PraisePeople> likes = new ArrayList<>();
	// 评论列表
	private List<Comment> comments = new ArrayList<>();
	// 是否公开
	private String isPrivate = "";
	//判断当前记录是否允许其他人收藏
    private boolean isallowCollect;

	//广告信息
	private GetAdsListItem getAdsListItem;

	/**
	 * The ad item is a field of this Serializable class. A non-null GetAdsListItem must itself be
	 * serializable for Java serialization of the bean to succeed, and the same holds for the
	 * elements of the image, like and comment lists.
	 */
	public GetAdsListItem getGetAdsListItem() {
		return getAdsListItem;
	}

	public void setGetAdsListItem(GetAdsListItem getAdsListItem) {
		this.getAdsListItem = getAdsListItem;
	}

	public String getMedalPhotoUrl() {
		return medalPhotoUrl;
	}


	public void setMedalPhotoUrl(String medalPhotoUrl) {
		this.medalPhotoUrl = medalPhotoUrl;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getCellName() {
		return cellName;
	}

	public void setCellName(String cellName) {
		this.cellName = cellName;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getChildInfo() {
		return childInfo;
	}

	public void setChildInfo(String childInfo) {
		this.childInfo = childInfo;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getFromDevice() {
		return fromDevice;
	}

	public void setFromDevice(String fromDevice) {
		this.fromDevice = fromDevice;
	}


	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	/**
	 * Returns the images field itself, so changes made through the returned list alter this
	 * record. The getter name differs from the field name.
	 */
	public List<FileModel> getImageList() {
		return images;
	}

	/**
	 * Stores the given reference; passing null replaces the empty default list, and getImageList
	 * then returns null.
	 */
	public void setImageList(List<FileModel> images) {
		this.images = images;
	}

	/**
	 * Backed by the tags field, which starts as an empty list.
	 */
	public List<String> getListLabel() {
		return tags;
	}

	public void setListLabel(List<String> tags) {
		this.tags = tags;
	}

	/**
	 * Backed by the likes field. Nothing here keeps this list in step with likeCount, so callers
	 * that change one must update the other.
	 */
	public List<PraisePeople> getPraisePeoples() {
		return likes;
	}

	public void setPraisePeoples(List<PraisePeople> likes) {
		this.likes = likes;
	}

	/**
	 * Like the likes list, this list is not tied to commentCount; the two are set independently.
	 */
	public List<Comment> getComments() {
		return comments;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	/**
	 * Holds the privacy setting as a String rather than a boolean, with an empty string as its
	 * default.
	 */
	public String getIsPrivate() {
		return isPrivate;
	}

	public void setIsPrivate(String isPrivate) {
		this.isPrivate = isPrivate;
	}

    /**
     * Getter for isallowCollect, which is false until it is set.
     */
    public boolean isIsallowCollect() {
        return isallowCollect;
    }

    public void setIsallowCollect(boolean isallowCollect) {
        this.isallowCollect = isallowCollect;
    }

	/**
	 * Unlike the other string fields, childId has no initializer, so this returns null until it is
	 * set.
	 */
	public String getChildId() {
		return childId;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

}
