/*
 * Holds one feed entry for the home page, covering text, image and video posts together with their
 * likes, comments and counters. It implements Serializable, and every field is a String, a
 * primitive, an ArrayList or a List. Whether serialization succeeds still depends on the runtime
 * list classes and on element types such as GrowthCommentPraiseBean and PicShowBean. The likes,
 * comments and images lists start empty, and getTags() creates its list on first call, so these
 * four getters return null only after a setter stored null. All other object fields start null.
 */
package com.belneren.mexue.main.bean;

import com.belneren.mexue.bean.PicShowBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页（家长身份）数据集合
 */

public class HomeItemBean implements Serializable{
    //教师发布 浏览
    public static final String TEACHERSEND ="1";
    //园长发布 浏览
    public static final String MEXUESEND ="5";
    //家长
    public static final String PARENTSEND = "3";

    /**
     * Row kinds for the type field. HOMEITEM is 0, the same as an int's default, so an entry whose
     * type was never set counts as a normal item. The negative values stay apart from it.
     */
    public static final int HOMEEMPTY = -1;
    public static final int HOMEVISITOR = -2;
    public static final int HOMEITEM = 0;

    //家长身份专用 上报状态
    public static final String REPORT ="10";

    /**
     * Compared against HOMEEMPTY, HOMEVISITOR and HOMEITEM; it can be changed later through
     * setType().
     */
    private int type;
    private String id;
    private String content;// 内容
    private String imgIds;
    //原选中的图片id串
    private String viewImgIds;
    private String location;
    private String tagIds;
    private String parentTagId;
    /**
     * Declared as ArrayList, which is itself Serializable. For the List-typed fields, the runtime
     * class decides instead.
     */
    private ArrayList<String> classSets;
    private String fromDevice;
    private String userId;
    private String userName;
    private String createdTime;// 创建时间
    private String termId;
    private String childId;
    private String subUserId;
    private String titleName;// 标题
    private String photoUrl;// 接收人头像 or 名字
    private String photoId;
    private String cellName;
    /**
     * Kept as a String, not a boolean, so callers compare text values.
     */
    private String isPrivate;
    private String userType;
    private String schoolId;
    private String gradeId;
    private String medalGradeId;
    private String medalSchoolId;
    /**
     * False until setDel(true) is called or the data sets it.
     */
    private boolean del;
    private String shareChannel;
    /**
     * An absent value reads as 0, so missing means not recommended.
     */
    private int recommend;//是否推荐   1是0否
    //是否点赞，点击时原值取反，点赞json返回成功时用
    private boolean liked;
    private boolean isallowCollect;
    /**
     * An absent value reads as 0, which is none of the listed kinds.
     */
    private int contentType;//内容类型 1文字 2视频 3视频宝典
    /**
     * Stored apart from comments; nothing here keeps it equal to comments.size(), so the list may
     * hold fewer items than the count.
     */
    private int commentCount;
    private String publishRank;

    private String rank;//私有属性 token获取排名
    /**
     * 点赞头像
     */
    private List<GrowthCommentPraiseBean> likes = new ArrayList<>();

    /**
     * 评论
     */
    private List<GrowthCommentPraiseBean> comments = new ArrayList<>();

    /**
     * Three video addresses sit side by side: compressed, native and videoUrl. This class does not
     * choose among them.
     */
    private String compressedVideoUrl;
    private String nativeVideoUrl;
    private String videoUrl;
    private String videoDuration;
    /**
     * Width and height share one String, so callers must parse it themselves.
     */
    private String videoWH;
    private String videoImg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    /**
     * Returns the live list, not a copy, so adding to it changes this entry.
     */
    public List<GrowthCommentPraiseBean> getComments() {
        return comments;
    }

    public void setComments(List<GrowthCommentPraiseBean> comments) {
        this.comments = comments;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Declared mid-class; like commentCount, it is independent of the size of likes.
     */
    private int likeCount;
    private String recordId;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getUserName() {
        return userName;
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

    public String getCreatedTime() {
        return createdTime;
    }

    public String getFromDevice() {
        return fromDevice;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Only stores the flag. Toggling it and adjusting likeCount is left to the caller.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    private String publisher;

    /**
     * 发布人姓名
     */
    public String getPublisher() {
        return publisher;
    }

    public String getContent() {
        return content;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getImgIds() {
        return imgIds;
    }

    public String getViewImgIds() {
        return viewImgIds;
    }

    public String getTagIds() {
        return tagIds;
    }

    public String getParentTagId() {
        return parentTagId;
    }

    public ArrayList<String> getClassSets() {
        return classSets;
    }

    public String getTermId() {
        return termId;
    }

    public String getSubUserId() {
        return subUserId;
    }

    /**
     * 封面头像id
     */
    public String getPhotoId() {
        return photoId;
    }

    public String getGradeId() {
        return gradeId;
    }

    /**
     * 勋章所属年级
     */
    public String getMedalGradeId() {
        return medalGradeId;
    }

    /**
     * 勋章所属园所
     */
    public String getMedalSchoolId() {
        return medalSchoolId;
    }

    /**
     * 是否删除
     */
    public boolean isDel() {
        return del;
    }

    public String getShareChannel() {
        return shareChannel;
    }

    /**
     * 幼评ID
     */
    private String ypId;
    /**
     * 幼评标题
     */
    private String ypTitle;
    /**
     * 幼评详情
     */
    private String ypDetailUrl;

    /**
     * 幼评ID
     */
    public String getYpId() {
        return ypId;
    }

    /**
     * 幼评标题
     */
    public String getYpTitle() {
        return ypTitle;
    }

    /**
     * 幼评地址
     */
    public String getYpDetailUrl() {
        return ypDetailUrl;
    }

    private List<String> tagNames;

    /**
     * 标签名的集合
     * 头部生成的单个标签
     */
    public List<String> getTagNames() {
        return tagNames;
    }

    private List<String> tags;

    public List<String> getTags() {
        // Creates the list lazily so callers can add tags without a null check. After
        // setTags(null), the next call makes a fresh empty list.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return tags;
    }

    /**
     * One String rather than a list, so several ids must be joined and split by the caller.
     */
    private String classIds;

    /**
     * 班级头像id，可见老师班级 全选只需传递“0”
     */
    public String getClassIds() {
        return classIds;
    }

    private String viewTags;

    public String getViewTags() {
        return viewTags;
    }

    /**
     * 勋章相关字段
     * 勋章头像id
     */
    private String medalPhotoUrl;

    /**
     * 勋章头像id
     */
    public String getMedalPhotoUrl() {
        return medalPhotoUrl;
    }

    private String childInfo;

    public String getChildInfo() {
        return childInfo;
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

    public String getIsPrivate() {
        return isPrivate;
    }

    public boolean isIsallowCollect() {
        return isallowCollect;
    }

    public String getChildId() {
        return childId;
    }

    public int getRecommend() {
        return recommend;
    }

    private boolean isSpread;

    /**
     * 分享是否成功
     */
    public boolean isSpread() {
        return isSpread;
    }

    public String getSchoolId() {
        return schoolId;
    }

    /**
     * 视频文章
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCompressedVideoUrl() {
        return compressedVideoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoWH() {
        return videoWH;
    }

    /**
     * Starts empty, so getImages() is non-null until setImages(null).
     */
    private List<PicShowBean> images=new ArrayList<>();

    public List<PicShowBean> getImages() {
        return images;
    }

    /**
     * Stores the given reference, so later changes to the caller's list show up here.
     */
    public void setImages(List<PicShowBean> images) {
        this.images = images;
    }

    public List<GrowthCommentPraiseBean> getLikes() {
        return likes;
    }

    /**
     * Replaces the whole list; with null, getLikes() returns null, because only getTags()
     * recreates its list.
     */
    public void setLikes(List<GrowthCommentPraiseBean> likes) {
        this.likes = likes;
    }

    private List<HomeCoreInfo> cores;

    public List<HomeCoreInfo> getCores() {
        return cores;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgIds(String imgIds) {
        this.imgIds = imgIds;
    }

    public void setViewImgIds(String viewImgIds) {
        this.viewImgIds = viewImgIds;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setParentTagId(String parentTagId) {
        this.parentTagId = parentTagId;
    }

    public void setClassSets(ArrayList<String> classSets) {
        this.classSets = classSets;
    }

    public void setFromDevice(String fromDevice) {
        this.fromDevice = fromDevice;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setSubUserId(String subUserId) {
        this.subUserId = subUserId;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setCellName(String cellName) {
        this.cellName = cellName;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setMedalGradeId(String medalGradeId) {
        this.medalGradeId = medalGradeId;
    }

    public void setMedalSchoolId(String medalSchoolId) {
        this.medalSchoolId = medalSchoolId;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setYpId(String ypId) {
        this.ypId = ypId;
    }

    public void setYpTitle(String ypTitle) {
        this.ypTitle = ypTitle;
    }

    public void setYpDetailUrl(String ypDetailUrl) {
        this.ypDetailUrl = ypDetailUrl;
    }

    public void setTagNames(List<String> tagNames) {
        this.tagNames = tagNames;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setChildInfo(String childInfo) {
        this.childInfo = childInfo;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setIsallowCollect(boolean isallowCollect) {
        this.isallowCollect = isallowCollect;
    }

    public void setMedalPhotoUrl(String medalPhotoUrl) {
        this.medalPhotoUrl = medalPhotoUrl;
    }

    public void setViewTags(String viewTags) {
        this.viewTags = viewTags;
    }

    /**
     * The parameter is named spread while the field is isSpread, so no this. prefix is needed.
     */
    public void setSpread(boolean spread) {
        isSpread = spread;
    }

    public String getNativeVideoUrl() {
        return nativeVideoUrl;
    }

    public void setNativeVideoUrl(String nativeVideoUrl) {
        this.nativeVideoUrl = nativeVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCompressedVideoUrl(String compressedVideoUrl) {
        this.compressedVideoUrl = compressedVideoUrl;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoWH(String videoWH) {
        this.videoWH = videoWH;
    }

    /**
     * Stores the list as given; getCores() returns null until this is called or the data fills it.
     */
    public void setCores(List<HomeCoreInfo> cores) {
        this.cores = cores;
    }


    public String getRank() {
        return rank;
    }

    /**
     * Plain setter; rank has no default and stays null until set.
     */
    public void setRank(String rank) {
        this.rank = rank;
    }
}
