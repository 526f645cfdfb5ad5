/*
 * Holds one posted record with its nested images and comments: text, location, many id strings,
 * like and comment counts, video fields and several lists. Every field has a matching getter and
 * setter that only reads or assigns, so the bean keeps no invariants of its own. Counts, flags and
 * lists change only when a caller sets them. ImagesBean and CommentsBean are static nested holders
 * of the same kind, used as list elements. Several fields are typed Object or List<?>, which
 * pushes type checks onto whoever reads them.
 */
package com.belneren.mexue.bean;

import java.util.List;

public class TempBean {


    /**
     * id : ec10e90d8c8b4dca979ee3b2b18ace60
     * content : 晚自习的阶梯时还给大家！
     * imgIds : 5d2e2612d0e94813a4951d2ebd93a1bb
     * viewImgIds : ca566d763532485c86ac5daa44af8abf
     * location : 晚自习的阶梯教室
     * tagIds :
     * parentTagId :
     * fromDevice : ANDROID_APP
     * userId : 8a88fe3562553cce0162554d0c560001
     * likeCount : 2
     * commentCount : 0
     * createdTime : 2016-11-17 09:31:17
     * liked : true
     * termId : 8a88fe35562c3e4001562c4ecd44001f
     * childId : 8a88fe35562b159401562b1840650392
     * subUserId : 8a88fe35562b14dc01562b1ae5710140
     * photoId : 0
     * isPrivate : 0
     * pointName :
     * source : 0
     * userType : 64
     * schoolId : 8a88fe364b8e382a014b8e4969500005
     * gradeId : 8a88fe364ae3a7f4014ae3a8b2c30157
     * medalGradeId :
     * medalSchoolId :
     * del : false
     * shareChannel : null
     * recommend : 0
     * contentType : 0
     * videoUrl :
     * videoImg :
     * videoDuration :
     * compressedVideoUrl :
     * videoWH :
     * ypId : null
     * ypTitle : null
     * ypDetailUrl : null
     * recordId : 745f16fd3df741e39ad0f3b805a8e190
     * childInfo : [{"userId":"8a88fe3562553cce0162554d0c560001","childId":"8a88fe35562b159401562b1840650392","subUserId":"8a88fe35562b14dc01562b1ae5710140"}]
     * classIds :
     * publisher :
     * isallowCollect : false
     * medalPhotoUrl :
     * viewTags : null
     * images : [{"imgId":"5d2e2612d0e94813a4951d2ebd93a1bb","viewImgId":"ca566d763532485c86ac5daa44af8abf","isCollect":false}]
     * classSets : []
     * tagNames : []
     * tags : []
     * likes : []
     * comments : []
     */

    private String id;
    private String content;
    /**
     * imgIds and viewImgIds are single Strings, separate from the images list; nothing here keeps
     * them in step with the ImagesBean entries.
     */
    private String imgIds;
    private String viewImgIds;
    private String location;
    /**
     * tagIds is one String while tags is a List<String>; the two are stored independently.
     */
    private String tagIds;
    private String parentTagId;
    private String fromDevice;
    private String userId;
    private String userName;
    /**
     * likeCount and commentCount are plain ints, not derived from the likes or comments lists, so
     * they can differ from those lists' sizes.
     */
    private int likeCount;
    private int commentCount;
    private String createdTime;
    /**
     * liked is a separate flag. Changing it does not touch likeCount, so a like action must update
     * both.
     */
    private boolean liked;
    private String termId;
    private String childId;
    private String subUserId;
    private String titleName;
    private String photoUrl;
    /**
     * photoId is an Object. The sample shows a bare 0, so the stored value may be a number rather
     * than text; check its type with instanceof before casting.
     */
    private Object photoId;
    private String cellName;
    /**
     * isPrivate is text, so a check must compare with the String "0", not the int 0.
     */
    private String isPrivate;
    /**
     * pointName and source are Object as well. Any of these Object fields may be null, as several
     * entries in the sample block are.
     */
    private Object pointName;
    private Object source;
    /**
     * userType is text: the sample's 64 arrives as the String "64", so a numeric comparison needs
     * parsing first.
     */
    private String userType;
    private String schoolId;
    private String gradeId;
    private String medalGradeId;
    private String medalSchoolId;
    private boolean del;
    private Object shareChannel;
    private int recommend;
    private int contentType;
    private String videoUrl;
    /**
     * videoImg, videoDuration and videoWH are Object, while videoUrl and compressedVideoUrl are
     * String. Only the URLs can be used as text without a cast, and a duration must be converted
     * before any arithmetic.
     */
    private Object videoImg;
    private Object videoDuration;
    private String compressedVideoUrl;
    private Object videoWH;
    /**
     * ypId, ypTitle and ypDetailUrl are all Object and null in the sample; callers must null-check
     * and cast each one.
     */
    private Object ypId;
    private Object ypTitle;
    private Object ypDetailUrl;
    private String recordId;
    /**
     * childInfo is held as one String; any per-child structure inside it must be parsed by the
     * reader.
     */
    private String childInfo;
    /**
     * classIds is one String while classSets is a List<String>; they are stored separately.
     */
    private String classIds;
    private String publisher;
    /**
     * Read through isIsallowCollect. Per-image collection state lives separately in ImagesBean's
     * isCollect.
     */
    private boolean isallowCollect;
    private String medalPhotoUrl;
    private Object viewTags;
    private List<String> classSets;
    /**
     * tagNames and likes are List<?>: elements can be read only as Object, and nothing but null
     * can be added. Replace the whole list through the setter instead.
     */
    private List<?> tagNames;
    private List<String> tags;
    private List<?> likes;
    /**
     * images and comments hold the nested ImagesBean and CommentsBean types defined at the end of
     * this class.
     */
    private List<ImagesBean> images;
    private List<CommentsBean> comments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public String getParentTagId() {
        return parentTagId;
    }

    public void setParentTagId(String parentTagId) {
        this.parentTagId = parentTagId;
    }

    public String getFromDevice() {
        return fromDevice;
    }

    public void setFromDevice(String fromDevice) {
        this.fromDevice = fromDevice;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Accepts any int, including negative values; nothing clamps the count when a like is removed
     * at zero.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(String subUserId) {
        this.subUserId = subUserId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Returns the raw Object. For text, String.valueOf avoids a ClassCastException on a numeric
     * value, but it turns null into the text "null", so check for null first.
     */
    public Object getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Object photoId) {
        this.photoId = photoId;
    }

    public String getCellName() {
        return cellName;
    }

    public void setCellName(String cellName) {
        this.cellName = cellName;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public Object getPointName() {
        return pointName;
    }

    public void setPointName(Object pointName) {
        this.pointName = pointName;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getMedalGradeId() {
        return medalGradeId;
    }

    public void setMedalGradeId(String medalGradeId) {
        this.medalGradeId = medalGradeId;
    }

    public String getMedalSchoolId() {
        return medalSchoolId;
    }

    public void setMedalSchoolId(String medalSchoolId) {
        this.medalSchoolId = medalSchoolId;
    }

    /**
     * Defaults to false when never set, so an unset record reads as not deleted.
     */
    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public Object getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(Object shareChannel) {
        this.shareChannel = shareChannel;
    }

    /**
     * Defaults to 0 when unset, the same value the sample shows.
     */
    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    /**
     * Returns the raw int. It defaults to 0 when unset, so an unset value cannot be told from an
     * explicit 0.
     */
    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * videoUrl and compressedVideoUrl are kept independently. Either may be null or empty, as in
     * the sample, so check both before using one.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Object getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(Object videoImg) {
        this.videoImg = videoImg;
    }

    /**
     * Returns Object; convert it according to the type actually stored before doing arithmetic,
     * since a String and a Number need different handling.
     */
    public Object getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(Object videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getCompressedVideoUrl() {
        return compressedVideoUrl;
    }

    public void setCompressedVideoUrl(String compressedVideoUrl) {
        this.compressedVideoUrl = compressedVideoUrl;
    }

    public Object getVideoWH() {
        return videoWH;
    }

    public void setVideoWH(Object videoWH) {
        this.videoWH = videoWH;
    }

    public Object getYpId() {
        return ypId;
    }

    public void setYpId(Object ypId) {
        this.ypId = ypId;
    }

    public Object getYpTitle() {
        return ypTitle;
    }

    public void setYpTitle(Object ypTitle) {
        this.ypTitle = ypTitle;
    }

    public Object getYpDetailUrl() {
        return ypDetailUrl;
    }

    public void setYpDetailUrl(Object ypDetailUrl) {
        this.ypDetailUrl = ypDetailUrl;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getChildInfo() {
        return childInfo;
    }

    public void setChildInfo(String childInfo) {
        this.childInfo = childInfo;
    }

    public String getClassIds() {
        return classIds;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public boolean isIsallowCollect() {
        return isallowCollect;
    }

    public void setIsallowCollect(boolean isallowCollect) {
        this.isallowCollect = isallowCollect;
    }

    public String getMedalPhotoUrl() {
        return medalPhotoUrl;
    }

    public void setMedalPhotoUrl(String medalPhotoUrl) {
        this.medalPhotoUrl = medalPhotoUrl;
    }

    /**
     * Object and null in the sample; callers must null-check and cast it.
     */
    public Object getViewTags() {
        return viewTags;
    }

    public void setViewTags(Object viewTags) {
        this.viewTags = viewTags;
    }

    public List<String> getClassSets() {
        return classSets;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getClassSets, and the reverse.
     */
    public void setClassSets(List<String> classSets) {
        this.classSets = classSets;
    }

    /**
     * Elements come back as Object; cast each one when reading.
     */
    public List<?> getTagNames() {
        return tagNames;
    }

    public void setTagNames(List<?> tagNames) {
        this.tagNames = tagNames;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<?> getLikes() {
        return likes;
    }

    /**
     * Stores the list only; likeCount stays as it was.
     */
    public void setLikes(List<?> likes) {
        this.likes = likes;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    /**
     * The list is shared, not copied: adding an ImagesBean to the caller's list also changes this
     * bean's images.
     */
    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    /**
     * Shares the given list. Appending a CommentsBean here does not raise commentCount, which must
     * be set separately.
     */
    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }


    /**
     * One image entry in images: an id pair (imgId, viewImgId), a URL pair (url, viewUrl) and a
     * per-image isCollect flag. Every field is a plain getter/setter pair. Nothing derives a URL
     * from an id, so whoever builds the entry must fill both.
     */
    public static class ImagesBean {
        /**
         * imgId : 5d2e2612d0e94813a4951d2ebd93a1bb
         * viewImgId : ca566d763532485c86ac5daa44af8abf
         * isCollect : false
         */

        private String imgId;
        private String viewImgId;
        private boolean isCollect;
        /**
         * url and viewUrl stay null until a setter runs; the sample block lists only the ids and
         * isCollect.
         */
        private String url;
        private String viewUrl;




        public String getImgId() {
            return imgId;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public String getViewUrl() {
            return viewUrl;
        }

        public void setViewUrl(String viewUrl) {
            this.viewUrl = viewUrl;
        }

        /**
         * Defaults to false when unset, so an image reads as not collected.
         */
        public boolean isIsCollect() {
            return isCollect;
        }

        /**
         * Changes only this image; the record-level isallowCollect flag is not consulted here.
         */
        public void setIsCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public String getViewImgId() {
            return viewImgId;
        }

        public void setViewImgId(String viewImgId) {
            this.viewImgId = viewImgId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One comment entry in comments. Every field is a String, including types and times, so
     * comparisons are textual. The fields split into a replay group (user type, user id, photo,
     * name) and a commenter group (id, photo, commentUserType), plus the comment's own id, type,
     * content and creation time.
     */
    public static class CommentsBean {


        /**
         * replayUserType : 1
         * replayUserId : 8a88fe3562553cce01625551c82f0001
         * commentId : 83e7576c5e644bd2a3b39fc49ff3042d
         * createdTime : 2016-11-18 16:10:39
         * commenterId : 8a88fe35562b159401562b1840650392
         * commentType : 0
         * commentUserType : 64
         * content : 呵呵
         * replayName :
         */

        private String replayPhoto;
        private String replayUserType;
        private String replayUserId;
        private String name;
        private String commentId;
        /**
         * If the time text follows the zero-padded, year-first pattern of the sample, ordering
         * comments by String compareTo matches time order.
         */
        private String createdTime;
        private String commenterId;
        /**
         * commentType is text, so the sample's 0 must be compared as the String "0".
         */
        private String commentType;
        private String commentUserType;
        private String commenterPhoto;
        private String content;
        /**
         * replayName may be empty, as in the sample; check for empty text as well as null before
         * displaying it.
         */
        private String replayName;

        /**
         * Text such as the sample's 64; parse it before any numeric comparison.
         */
        public String getCommentUserType() {
            return commentUserType;
        }

        public void setCommentUserType(String commentUserType) {
            this.commentUserType = commentUserType;
        }

        public String getReplayUserType() {
            return replayUserType;
        }

        public void setReplayUserType(String replayUserType) {
            this.replayUserType = replayUserType;
        }

        public String getReplayPhoto() {
            return replayPhoto;
        }

        public void setReplayPhoto(String replayPhoto) {
            this.replayPhoto = replayPhoto;
        }

        public String getReplayUserId() {
            return replayUserId;
        }

        public void setReplayUserId(String replayUserId) {
            this.replayUserId = replayUserId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCommentType() {
            return commentType;
        }

        public void setCommentType(String commentType) {
            this.commentType = commentType;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public String getCommenterId() {
            return commenterId;
        }

        public void setCommenterId(String commenterId) {
            this.commenterId = commenterId;
        }

        public String getCommenterPhoto() {
            return commenterPhoto;
        }

        public void setCommenterPhoto(String commenterPhoto) {
            this.commenterPhoto = commenterPhoto;
        }

        /**
         * Returns the stored text unchanged; nothing trims or escapes it.
         */
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReplayName() {
            return replayName;
        }

        /**
         * Assigns the value as given; empty and null are both accepted.
         */
        public void setReplayName(String replayName) {
            this.replayName = replayName;
        }
    }
}
