/*
 * Holds one person's account record as plain mutable state: String identifiers and timestamps,
 * boolean role and status flags, and an int channel. Each of the 25 fields has one getter and one
 * setter that read or write it directly, with no checks or conversion, so callers may store null
 * or any text. Two constructors exist: one leaves every field at its default, and the other
 * presets only parentType and ifFirstLogin. toString renders the whole record as one line of text.
 */
package com.belneren.mexue.mine.bean;

public class FriendBean {

    private String id;
    private String signRemark;
    private String userName;
    private String realName;
    private String photoId;
    private String createTime;
    /**
     * Every boolean flag in this class defaults to false when neither constructor sets it, so an
     * unset flag and an explicit false look the same.
     */
    private boolean enabled;
    private String loginTime;
    private boolean verified;
    private boolean sms;
    private String parentType;
    private boolean isparent;
    private boolean isteacher;
    /**
     * channel is a primitive int, so an unset record reports 0 rather than null, and the setter
     * accepts any int, negative values included.
     */
    private int channel;
    private String virtualOwnerId;
    /**
     * ifFirstLogin is kept as a String, not a boolean, so an unset value is null and callers must
     * compare text. ParentBean stores a field with the same name as a boolean.
     */
    private String ifFirstLogin;
    private String firstLoginTime;
    private String lastUpdateTime;
    private String lastIp;
    private boolean spOperator;
    private boolean spManager;
    private boolean teacherParent;
    private boolean publicRegister;
    private boolean virtual;
    private boolean visitor;

    /**
     * Presets only parentType and ifFirstLogin. Every other String stays null, every boolean stays
     * false and channel stays 0, so any further data must go in through the setters afterwards.
     */
    public FriendBean(String parentType, String ifFirstLogin) {
        this.parentType = parentType;
        this.ifFirstLogin = ifFirstLogin;
    }

    /**
     * Leaves all 25 fields at their Java defaults, giving an empty record that is filled through
     * the setters.
     */
    public FriendBean() {

    }

    public String getIfFirstLogin() {
        return ifFirstLogin;
    }

    /**
     * Stores the given reference as is, including null or an empty string. Nothing here parses it
     * into a true or false value.
     */
    public void setIfFirstLogin(String ifFirstLogin) {
        this.ifFirstLogin = ifFirstLogin;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSignRemark() {
        return signRemark;
    }

    public void setSignRemark(String signRemark) {
        this.signRemark = signRemark;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isSms() {
        return sms;
    }

    public void setSms(boolean sms) {
        this.sms = sms;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    /**
     * Under JavaBeans boolean naming, the accessor isIsparent with setIsparent exposes a property
     * named isparent. Renaming either method changes that derived property name.
     */
    public boolean isIsparent() {
        return isparent;
    }

    public void setIsparent(boolean isparent) {
        this.isparent = isparent;
    }

    /**
     * Like isIsparent, this pair yields the JavaBeans property isteacher, so keep the getter and
     * setter names matched.
     */
    public boolean isIsteacher() {
        return isteacher;
    }

    public void setIsteacher(boolean isteacher) {
        this.isteacher = isteacher;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getVirtualOwnerId() {
        return virtualOwnerId;
    }

    public void setVirtualOwnerId(String virtualOwnerId) {
        this.virtualOwnerId = virtualOwnerId;
    }

    public String getFirstLoginTime() {
        return firstLoginTime;
    }

    public void setFirstLoginTime(String firstLoginTime) {
        this.firstLoginTime = firstLoginTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastIp() {
        return lastIp;
    }

    public void setLastIp(String lastIp) {
        this.lastIp = lastIp;
    }

    public boolean isSpOperator() {
        return spOperator;
    }

    public void setSpOperator(boolean spOperator) {
        this.spOperator = spOperator;
    }

    public boolean isSpManager() {
        return spManager;
    }

    public void setSpManager(boolean spManager) {
        this.spManager = spManager;
    }

    public boolean isTeacherParent() {
        return teacherParent;
    }

    public void setTeacherParent(boolean teacherParent) {
        this.teacherParent = teacherParent;
    }

    public boolean isPublicRegister() {
        return publicRegister;
    }

    public void setPublicRegister(boolean publicRegister) {
        this.publicRegister = publicRegister;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    /**
     * Lists all 25 fields in declaration order. String values are wrapped in single quotes, while
     * booleans and channel are written bare. A null String prints as 'null', so it cannot be told
     * apart from the literal text null. For example, a record built with the no-argument
     * constructor renders as FriendBean{id='null', ... enabled=false, ... channel=0, ...
     * visitor=false}.
     */
    @Override
    public String toString() {
        return "FriendBean{" +
                "id='" + id + '\'' +
                ", signRemark='" + signRemark + '\'' +
                ", userName='" + userName + '\'' +
                ", realName='" + realName + '\'' +
                ", photoId='" + photoId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", enabled=" + enabled +
                ", loginTime='" + loginTime + '\'' +
                ", verified=" + verified +
                ", sms=" + sms +
                ", parentType='" + parentType + '\'' +
                ", isparent=" + isparent +
                ", isteacher=" + isteacher +
                ", channel=" + channel +
                ", virtualOwnerId='" + virtualOwnerId + '\'' +
                ", ifFirstLogin='" + ifFirstLogin + '\'' +
                ", firstLoginTime='" + firstLoginTime + '\'' +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                ", lastIp='" + lastIp + '\'' +
                ", spOperator=" + spOperator +
                ", spManager=" + spManager +
                ", teacherParent=" + teacherParent +
                ", publicRegister=" + publicRegister +
                ", virtual=" + virtual +
                ", visitor=" + visitor +
                '}';
    }
}
