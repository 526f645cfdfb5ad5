/*
 * Mutable holder for one growth post to be sent, covering text, picture, video, audio, share,
 * medal and activity values. Each value sits in a private field with a plain getter and setter,
 * with no checks and no derived values. It extends the empty SendData base, so it can be passed
 * wherever a SendData is expected. Six int constants, 0 through 5, name post kinds. Object fields
 * start as null and int fields start at 0, so callers must set what they need before reading it.
 */
package com.belneren.mexue.model.sendData;

import java.util.ArrayList;
import java.util.Hashtable;

public class GrowthData extends SendData{
	/** 图片类型 */
	public static final int PIC = 0;
	/** 视频类型 */
	public static final int VIDEO = 1;
	/** 音频类型 */
	public static final int AUDIO = 2;
	/** 普通文本 */
	public static final int NORMAL = 3;
	/** 通知文本 */
	public static final int NOTIFY = 4;
	/** 纯图成长 **/
	public static final int GROWTHPIC = 5;



	/**
	 * Maps each source picture path to a destination string. It stays null until
	 * setHashtableSrcToDest runs, and the getter returns the same table rather than a copy, so
	 * changes made through it show up here. Being a Hashtable, it throws NullPointerException on a
	 * null key or value.
	 */
	private Hashtable<String, String> hashtableSrcToDest = null;
	/** 待发送图片，原始路径 */
	private ArrayList<String> listSrcPicPath = null;
	/** 文本内容 */
	private String content;
	/** 图片ID */
	private String imgIds;
	/** 话题ID */
	private String tagIds;
	/** 班级ID */
	private String classIds;
	/** 原始图片地址ids */
	private String viewImgIds;
	/** 是否公开 */
	private String isPrivate;
	/** 图片数量*/
	private int imgSrcNumnber;


	private String activityId;
	private String articleId;
	private int status;

	private String title;
	private String troupesName;
	private String repertoiresName;
	private String time;
	private String review;

	/** 视频*/
	private String videoUrl;
	/**
	 * Plain int with no range check in setContentType. A value such as 7 is stored exactly as
	 * given, and a fresh object reads 0.
	 */
	private int contentType;

	/** 视频封面*/
	private String videoImg;

	/** 视频播放时长*/
	private String videoDuration;

	/** 语音*/
	private String recordUrl;

	/** 语音时间*/
	private String duration;

	/** 语音片段*/
	private String audioTitle;

	/** 语音内容*/
	private String audioContent;
	
	private String termId; //学期ID
    private String source;

	public String getShareChannel() {
		return shareChannel;
	}

	public void setShareChannel(String shareChannel) {
		this.shareChannel = shareChannel;
	}

	/**
	 * Declared after its getter and setter, which Java allows because field order does not affect
	 * method access. It is null until setShareChannel runs.
	 */
	private String shareChannel;

	/** 点赞类型 **/
	private String medalType;
	/** 点赞人身份 **/
	private String pointName;

	private String audioId;

	private String compressedVideoUrl;
	/** 视频的宽与高 **/
	private String videoWH;

	public int getBackMusicType() {
		return backMusicType;
	}

	public void setBackMusicType(int backMusicType) {
		this.backMusicType = backMusicType;
	}

	/**
	 * Starts at 0 and changes only through setBackMusicType, which stores any int unchanged.
	 */
	private int backMusicType;

	private String ypId; //音频id
	private String ypName; //音频名称

	public String getMedalType() {
		return medalType;
	}

	public void setMedalType(String medalType) {
		this.medalType = medalType;
	}

	public String getPointName() {
		return pointName;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTermId() {
		return termId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}




	public Hashtable<String, String> getHashtableSrcToDest() {
		return hashtableSrcToDest;
	}
	public void setHashtableSrcToDest(Hashtable<String, String> hashtableSrcToDest) {
		this.hashtableSrcToDest = hashtableSrcToDest;
	}
	/**
	 * Returns the stored list itself, or null if it was never set. Adding to or removing from the
	 * result changes this object's picture list.
	 */
	public ArrayList<String> getListSrcPicPath() {
		return listSrcPicPath;
	}
	public void setListSrcPicPath(ArrayList<String> listSrcPicPath) {
		this.listSrcPicPath = listSrcPicPath;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImgIds() {
		return imgIds;
	}
	public void setImgIds(String imgIds) {
		this.imgIds = imgIds;
	}
	public String getTagIds() {
		return tagIds;
	}
	public void setTagIds(String tagIds) {
		this.tagIds = tagIds;
	}
	public String getClassIds() {
		return classIds;
	}
	public void setClassIds(String classIds) {
		this.classIds = classIds;
	}
	public String getViewImgIds() {
		return viewImgIds;
	}
	public void setViewImgIds(String viewImgIds) {
		this.viewImgIds = viewImgIds;
	}
	/**
	 * Returns the flag as the String it was set with; no conversion to boolean happens here.
	 */
	public String getIsPrivate() {
		return isPrivate;
	}
	public void setIsPrivate(String isPrivate) {
		this.isPrivate = isPrivate;
	}
	public int getImgSrcNumnber() {
		return imgSrcNumnber;
	}
	/**
	 * Stored separately from listSrcPicPath, so nothing here keeps it equal to that list's size.
	 * Changing one leaves the other as it was.
	 */
	public void setImgSrcNumnber(int imgSrcNumnber) {
		this.imgSrcNumnber = imgSrcNumnber;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTroupesName() {
		return troupesName;
	}
	public void setTroupesName(String troupesName) {
		this.troupesName = troupesName;
	}
	public String getRepertoiresName() {
		return repertoiresName;
	}
	public void setRepertoiresName(String repertoiresName) {
		this.repertoiresName = repertoiresName;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getReview() {
		return review;
	}
	public void setReview(String review) {
		this.review = review;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public int getContentType() {
		return contentType;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public String getVideoImg() {
		return videoImg;
	}
	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}
	public String getVideoDuration() {
		return videoDuration;
	}
	public void setVideoDuration(String videoDuration) {
		this.videoDuration = videoDuration;
	}
	public String getRecordUrl() {
		return recordUrl;
	}
	public void setRecordUrl(String recordUrl) {
		this.recordUrl = recordUrl;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getAudioTitle() {
		return audioTitle;
	}
	public void setAudioTitle(String audioTitle) {
		this.audioTitle = audioTitle;
	}

	public String getAudioContent() {
		return audioContent;
	}

	public void setAudioContent(String audioContent) {
		this.audioContent = audioContent;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAudioId() {
		return audioId;
	}

	public void setAudioId(String audioId) {
		this.audioId = audioId;
	}

	public String getCompressedVideoUrl() {
		return compressedVideoUrl;
	}

	public void setCompressedVideoUrl(String compressedVideoUrl) {
		this.compressedVideoUrl = compressedVideoUrl;
	}

	public String getVideoWH() {
		return videoWH;
	}

	public void setVideoWH(String videoWH) {
		this.videoWH = videoWH;
	}

	public String getYpId() {
		return ypId;
	}

	public void setYpId(String ypId) {
		this.ypId = ypId;
	}

	public String getYpName() {
		return ypName;
	}

	public void setYpName(String ypName) {
		this.ypName = ypName;
	}
}
