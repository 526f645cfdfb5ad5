package com.belneren.mexue.model.growup;

import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.sdk.model.GetAdsListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A growth record of the feed: its author, text, pictures or video, tags, likes and comments.
 * An item that carries only getAdsListItem stands for an advert in the list.
 */
public class DynamicItem implements Serializable {

	private static final long serialVersionUID = 1L;

	// 作者id
	private String userId = "";
	// 孩子id
	private String childId;
	// 学校id
	private String schoolId = "";
	// 记录 id
	private String recordId = "";
	// 创建时间
	private String createdTime = "";
	// 是否已经点过赞
	private boolean liked;
	// 评论数量
	private int commentCount;
	// 点赞数量
	private int likeCount;
	// 发布记录文字
	private String content = "";
	// 头像
	private String photoUrl = "";
	// 勋章
	private String medalPhotoUrl = "";
	private String userType = "";
	private String titleName = "";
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
	private boolean isallowCollect;
	// 1: 视频
	private int contentType;
	private String videoUrl = "";
	private String compressedVideoUrl = "";
	private String videoImg = "";
	private String videoWH = "";
	// 活动
	private String ypTitle = "";
	private String ypDetailUrl = "";
	// 2: 推荐
	private int recommend;
	// 内容是否展开, 只在列表中用
	private boolean spread;
	// 广告信息
	private GetAdsListItem getAdsListItem;

	public String getUserId() {
		return userId;
	}

	public String getChildId() {
		return childId;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getRecordId() {
		return recordId;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public boolean isLiked() {
		return liked;
	}

	public String getLiked() {
		return String.valueOf(liked);
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public void setLiked(String liked) {
		this.liked = Boolean.parseBoolean(liked);
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = Integer.parseInt(commentCount);
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = Integer.parseInt(likeCount);
	}

	public String getContent() {
		return content;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getMedalPhotoUrl() {
		return medalPhotoUrl;
	}

	public String getUserType() {
		return userType;
	}

	public String getTitleName() {
		return titleName;
	}

	public String getCellName() {
		return cellName;
	}

	public List<FileModel> getImageList() {
		return images;
	}

	public List<String> getListLabel() {
		return tags;
	}

	public List<PraisePeople> getPraisePeoples() {
		return likes;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public String getIsPrivate() {
		return isPrivate;
	}

	public boolean isIsallowCollect() {
		return isallowCollect;
	}

	public int getContentType() {
		return contentType;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getCompressedVideoUrl() {
		return compressedVideoUrl;
	}

	public String getVideoImg() {
		return videoImg;
	}

	public String getVideoWH() {
		return videoWH;
	}

	public String getYpTitle() {
		return ypTitle;
	}

	public String getYpDetailUrl() {
		return ypDetailUrl;
	}

	public int getRecommend() {
		return recommend;
	}

	public boolean isSpread() {
		return spread;
	}

	public void setSpread(boolean spread) {
		this.spread = spread;
	}

	public GetAdsListItem getGetAdsListItem() {
		return getAdsListItem;
	}

	public void setGetAdsListItem(GetAdsListItem getAdsListItem) {
		this.getAdsListItem = getAdsListItem;
	}

}
