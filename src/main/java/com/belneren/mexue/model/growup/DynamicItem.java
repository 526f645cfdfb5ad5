package com.belneren.mexue.model.growup;

import com.belneren.mexue.activity.special.DramaActivitysBean;

/**
 * A growth record of the feed: the feed post (author, text, pictures, tags, likes and comments,
 * advert) with its school, video, activity and recommendation.
 * An item that carries only getAdsListItem stands for an advert in the list.
 */
public class DynamicItem extends DramaActivitysBean {

	private static final long serialVersionUID = 1L;

	// 学校id
	private String schoolId = "";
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

	public String getSchoolId() {
		return schoolId;
	}

	public String getLiked() {
		return String.valueOf(isLiked());
	}

	public void setLiked(String liked) {
		setLiked(Boolean.parseBoolean(liked));
	}

	public void setCommentCount(String commentCount) {
		setCommentCount(Integer.parseInt(commentCount));
	}

	public void setLikeCount(String likeCount) {
		setLikeCount(Integer.parseInt(likeCount));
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

}
