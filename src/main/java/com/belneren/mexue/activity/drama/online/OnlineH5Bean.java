/*
 * Holds the data for one online item and its sharing details as plain fields, each with one getter
 * and one setter, plus a nested Record with the item's media, text, schedule, audit and counter
 * fields. Nothing is validated or computed here: setters store the value as given, null included,
 * and getters return it unchanged.
 */
package com.belneren.mexue.activity.drama.online;

public class OnlineH5Bean {
    
    private String shareOutDesc;
    /**
     * record stays null until setRecord is called, and getRecord never creates one, so callers
     * must check for null before reading Record fields.
     */
    private Record record;
    private String imageId;
    /**
     * The accessors are getIsLike and setIsLike rather than isLike(), so JavaBeans introspection
     * sees a property named isLike; an unset value reads false.
     */
    private boolean isLike;
    /**
     * share_desc, share_title and share_tag_id keep the underscore in their accessor names too
     * (getShare_desc), so they are distinct properties from camelCase siblings such as
     * shareOutDesc.
     */
    private String share_desc;
    private String viewImgId;
    private String shareOutLink;
    private String regularContent;
    /**
     * success is held as a String, not a boolean, and nothing converts it here, so callers get
     * whatever text was set, or null.
     */
    private String success;
    private String share_title;
    private String share_tag_id;
    
    public void setShareOutDesc(String shareOutDesc){
        this.shareOutDesc = shareOutDesc;
    }
    public String getShareOutDesc(){
        return this.shareOutDesc;
    }
    public void setRecord(Record record){
        this.record = record;
    }
    public Record getRecord(){
        return this.record;
    }
    public void setImageId(String imageId){
        this.imageId = imageId;
    }
    public String getImageId(){
        return this.imageId;
    }
    public void setIsLike(boolean isLike){
        this.isLike = isLike;
    }
    public boolean getIsLike(){
        return this.isLike;
    }
    public void setShare_desc(String share_desc){
        this.share_desc = share_desc;
    }
    public String getShare_desc(){
        return this.share_desc;
    }
    public void setViewImgId(String viewImgId){
        this.viewImgId = viewImgId;
    }
    public String getViewImgId(){
        return this.viewImgId;
    }
    public void setShareOutLink(String shareOutLink){
        this.shareOutLink = shareOutLink;
    }
    public String getShareOutLink(){
        return this.shareOutLink;
    }
    public void setRegularContent(String regularContent){
        this.regularContent = regularContent;
    }
    public String getRegularContent(){
        return this.regularContent;
    }
    public void setSuccess(String success){
        this.success = success;
    }
    public String getSuccess(){
        return this.success;
    }
    public void setShare_title(String share_title){
        this.share_title = share_title;
    }
    public String getShare_title(){
        return this.share_title;
    }
    public void setShare_tag_id(String share_tag_id){
        this.share_tag_id = share_tag_id;
    }
    public String getShare_tag_id(){
        return this.share_tag_id;
    }
    /**
     * Record is an inner, non-static class, so creating one with new needs an enclosing bean, as
     * in bean.new Record(), and each instance keeps a reference to that bean.
     */
    public class Record {
        private String id;
        private String activityId;
        private String mediaType;
        private String mediaId;
        /**
         * mediaTime, like the other int fields here, starts at 0, and enabled starts false, so an
         * unset value cannot be told apart from a real zero or false.
         */
        private int mediaTime;
        private String title;
        private String content;
        private String showImgId;
        private String pushTeacher;
        private String pushParent;
        /**
         * initReadNum and readNum are separate fields, and nothing here adds one to the other; any
         * combined read count is left to callers.
         */
        private int initReadNum;
        private boolean enabled;
        /**
         * status is a bare int with no range check, so any value, negative included, is stored as
         * given.
         */
        private int status;
        /**
         * onlineTime and offLineTime are plain Strings with no parsing, so neither their format
         * nor their order (offline after online) is checked.
         */
        private String onlineTime;
        private String offLineTime;
        private String createBy;
        /**
         * createTime and updateTime are also unparsed text, and setting one never touches the
         * other.
         */
        private String createTime;
        private String updateBy;
        private String updateTime;
        private String mustLearn;
        private String mustLearnEdu;
        private int readNum;
        private int commentNum;
        private int likeNum;
        private String viewImg;
        private String img;
        /**
         * duration is text while mediaTime is an int; the two are stored separately and nothing
         * keeps them consistent.
         */
        private String duration;
        private String mediaUrl;
        private String mediaEntity;
        public void setId(String id){
            this.id = id;
        }
        public String getId(){
            return this.id;
        }
        public void setActivityId(String activityId){
            this.activityId = activityId;
        }
        public String getActivityId(){
            return this.activityId;
        }
        public void setMediaType(String mediaType){
            this.mediaType = mediaType;
        }
        public String getMediaType(){
            return this.mediaType;
        }
        public void setMediaId(String mediaId){
            this.mediaId = mediaId;
        }
        public String getMediaId(){
            return this.mediaId;
        }
        public void setMediaTime(int mediaTime){
            this.mediaTime = mediaTime;
        }
        public int getMediaTime(){
            return this.mediaTime;
        }
        public void setTitle(String title){
            this.title = title;
        }
        public String getTitle(){
            return this.title;
        }
        public void setContent(String content){
            this.content = content;
        }
        public String getContent(){
            return this.content;
        }
        public void setShowImgId(String showImgId){
            this.showImgId = showImgId;
        }
        public String getShowImgId(){
            return this.showImgId;
        }
        public void setPushTeacher(String pushTeacher){
            this.pushTeacher = pushTeacher;
        }
        public String getPushTeacher(){
            return this.pushTeacher;
        }
        public void setPushParent(String pushParent){
            this.pushParent = pushParent;
        }
        public String getPushParent(){
            return this.pushParent;
        }
        public void setInitReadNum(int initReadNum){
            this.initReadNum = initReadNum;
        }
        public int getInitReadNum(){
            return this.initReadNum;
        }
        public void setEnabled(boolean enabled){
            this.enabled = enabled;
        }
        public boolean getEnabled(){
            return this.enabled;
        }
        public void setStatus(int status){
            this.status = status;
        }
        public int getStatus(){
            return this.status;
        }
        public void setOnlineTime(String onlineTime){
            this.onlineTime = onlineTime;
        }
        public String getOnlineTime(){
            return this.onlineTime;
        }
        public void setOffLineTime(String offLineTime){
            this.offLineTime = offLineTime;
        }
        public String getOffLineTime(){
            return this.offLineTime;
        }
        public void setCreateBy(String createBy){
            this.createBy = createBy;
        }
        public String getCreateBy(){
            return this.createBy;
        }
        public void setCreateTime(String createTime){
            this.createTime = createTime;
        }
        public String getCreateTime(){
            return this.createTime;
        }
        public void setUpdateBy(String updateBy){
            this.updateBy = updateBy;
        }
        public String getUpdateBy(){
            return this.updateBy;
        }
        public void setUpdateTime(String updateTime){
            this.updateTime = updateTime;
        }
        public String getUpdateTime(){
            return this.updateTime;
        }
        public void setMustLearn(String mustLearn){
            this.mustLearn = mustLearn;
        }
        public String getMustLearn(){
            return this.mustLearn;
        }
        public void setMustLearnEdu(String mustLearnEdu){
            this.mustLearnEdu = mustLearnEdu;
        }
        public String getMustLearnEdu(){
            return this.mustLearnEdu;
        }
        public void setReadNum(int readNum){
            this.readNum = readNum;
        }
        public int getReadNum(){
            return this.readNum;
        }
        public void setCommentNum(int commentNum){
            this.commentNum = commentNum;
        }
        public int getCommentNum(){
            return this.commentNum;
        }
        public void setLikeNum(int likeNum){
            this.likeNum = likeNum;
        }
        public int getLikeNum(){
            return this.likeNum;
        }
        public void setViewImg(String viewImg){
            this.viewImg = viewImg;
        }
        public String getViewImg(){
            return this.viewImg;
        }
        public void setImg(String img){
            this.img = img;
        }
        public String getImg(){
            return this.img;
        }
        public void setDuration(String duration){
            this.duration = duration;
        }
        public String getDuration(){
            return this.duration;
        }
        public void setMediaUrl(String mediaUrl){
            this.mediaUrl = mediaUrl;
        }
        public String getMediaUrl(){
            return this.mediaUrl;
        }
        public void setMediaEntity(String mediaEntity){
            this.mediaEntity = mediaEntity;
        }
        public String getMediaEntity(){
            return this.mediaEntity;
        }
    }
}
