/*
 * Serializable holder for the inputs of one growth post: text, tags, channel, activity, images,
 * video, privacy flag, class ids, and a growthType chosen from the PIC to GROWTHPIC constants.
 * Callers fill it through the setters and read it back through the getters. Only setTagIds changes
 * a value on the way in. Because it implements Serializable, every field must serialize too, so
 * PicShowBean objects held in picShowBeans must be serializable for the whole bean to be written.
 */
package com.belneren.mexue.growth.bean;

import android.text.TextUtils;

import com.belneren.mexue.bean.PicShowBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishGrowthBean implements Serializable{

    /**
     * isPrivate is a String, so these values are compared as strings; nothing in this class checks
     * that isPrivate holds either one.
     */
    public static final String GROWTHPUBLIC = "0"; //公开
    public static final String GROWTHPRIVATE = "1"; //私密

    /**
     * setChannel stores any string as is; these constants are only the values named here, not a
     * limit on the field.
     */
    public static final String CHANNELGOODS = "goods"; //商品
    public static final String CHANNELFLOWER = "flower"; //鲜花
    public static final String CHANNELEVALUATE = "evaluate"; //评价
    public static final String WINDOWSTEAMBYILT = "windows_team_built";

    /**
     * growthType is a plain int and setGrowthType accepts any value; a new bean starts at 0, which
     * equals PIC until a setter changes it.
     */
    public static final int PIC = 0; // 图片成长
    public static final int VIDEO = 1; // 视频
    public static final int AUDIO = 2; // 音频
    public static final int NORMAL = 3; // 普通的成长
    public static final int NOTIFY = 4; // 通知
    public static final int GROWTHPIC = 5; // 成长图片

    /**
     * Starts as "" rather than null, so getTagIds returns an empty string on a fresh bean;
     * setTagIds(null) makes it null.
     */
    private String tagIds = "";
    private String channel;
    private String regularContent;
    private String content; //文本内容
    private String activitysId; // 活动id
    private String activitysName; // 活动名字
    private String topicTitle;
    private String ypDetailUrl;
    private String imgIds; //多张图片的id
    private String orderId;
    /**
     * Both lists start empty, so callers can add to them without a null check; setFilePaths(null)
     * or setPicShowBeans(null) brings null back.
     */
    private List<String> filePaths = new ArrayList<>();
    private List<PicShowBean> picShowBeans = new ArrayList<>();
    private String viewImgIds;
    private String videoNativePath;
    private String videoUrl;
    private String compressedVideoUrl;
    private String videoWH;
    private String isPrivate; //是否私密
    private String pointName;
    private String termId;
    private String title;
    private String source;
    /**
     * An int with no default set here, so getDrawable returns 0 until setDrawable is called.
     */
    private int drawable;
    private String videoDuration;

    private String classIds; //班级ids

    /**
     * Defaults to false; the accessors are named isRecord and setRecord.
     */
    private boolean isRecord;

    private int growthType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRegularContent() {
        return regularContent;
    }

    public void setRegularContent(String regularContent) {
        this.regularContent = regularContent;
    }

    public int getGrowthType() {
        return growthType;
    }

    public void setGrowthType(int growthType) {
        this.growthType = growthType;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        // The argument is stored first and replaced only on an exact match, so "22" is kept as
        // "1005", "5" stays "5", and null stays null because TextUtils.equals handles null without
        // throwing.
        this.tagIds = tagIds;
        // tag "22" is sent as "1005"
        if(TextUtils.equals(tagIds, "22")){
            this.tagIds = "1005";
        }

    }

    /**
     * No setter exists in this class, so getFromDevice returns this initial value for every bean.
     */
    private String fromDevice = "Android客户端";

    public String getFromDevice() {
        return fromDevice;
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

    public String getViewImgIds() {
        return viewImgIds;
    }

    public void setViewImgIds(String viewImgIds) {
        this.viewImgIds = viewImgIds;
    }

    public String getVideoNativePath() {
        return videoNativePath;
    }

    public void setVideoNativePath(String videoNativePath) {
        this.videoNativePath = videoNativePath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCompressedVideoUrl() {
        return compressedVideoUrl;
    }

    public void setCompressedVideoUrl(String compressedVideoUrl) {
        this.compressedVideoUrl = compressedVideoUrl;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoWH() {
        return videoWH;
    }

    public void setVideoWH(String videoWH) {
        this.videoWH = videoWH;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    /**
     * Returns the field itself, so adding to or removing from the returned list changes this
     * bean's contents.
     */
    public List<String> getFilePaths() {
        return filePaths;
    }

    /**
     * Replaces the list reference; the bean then shares the caller's list instead of copying it.
     */
    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    /**
     * Like getFilePaths, returns the held list itself, so changes through it show up in the bean.
     */
    public List<PicShowBean> getPicShowBeans() {
        return picShowBeans;
    }

    public void setPicShowBeans(List<PicShowBean> picShowBeans) {
        this.picShowBeans = picShowBeans;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getActivitysId() {
        return activitysId;
    }

    public void setActivitysId(String activitysId) {
        this.activitysId = activitysId;
    }

    public String getActivitysName() {
        return activitysName;
    }

    public void setActivitysName(String activitysName) {
        this.activitysName = activitysName;
    }

    public String getYpDetailUrl() {
        return ypDetailUrl;
    }

    public void setYpDetailUrl(String ypDetailUrl) {
        this.ypDetailUrl = ypDetailUrl;
    }

    public String getClassIds() {
        return classIds;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }
}
