/*
 * A serializable, read-only account record with 24 private fields. Each field has a getter and
 * none has a setter, so values come only from inside the class, from reflection or from Java
 * deserialization. Its fields match FriendBean's, except that it adds deviceAccount, lacks
 * signRemark and virtualOwnerId, and types ifFirstLogin as a boolean. Because it implements
 * Serializable, adding, removing or retyping a field changes its serialized form.
 */
package com.belneren.mexue.mine.bean;

import java.io.Serializable;

public class ParentBean implements Serializable {

    private String id;
    private String userName;
    private String realName;
    private String photoId;
    private String createTime;
    /**
     * deviceAccount appears here but has no counterpart in FriendBean.
     */
    private String deviceAccount;
    private boolean enabled;
    private String loginTime;
    private boolean verified;
    private boolean sms;
    private String parentType;
    private boolean isparent;
    private boolean isteacher;
    private int channel;
    /**
     * A boolean here, so an absent value reads as false rather than null. FriendBean and
     * UserInfoRes hold a field with the same name as a String.
     */
    private boolean ifFirstLogin;
    private String firstLoginTime;
    private String lastUpdateTime;
    private String lastIp;
    private boolean spOperator;
    private boolean spManager;
    private boolean teacherParent;
    private boolean publicRegister;
    private boolean virtual;
    private boolean visitor;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceAccount() {
        return deviceAccount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isSms() {
        return sms;
    }

    public String getParentType() {
        return parentType;
    }

    /**
     * Under JavaBeans naming this getter exposes the property isparent, and it has no matching
     * setter.
     */
    public boolean isIsparent() {
        return isparent;
    }

    public boolean isIsteacher() {
        return isteacher;
    }

    public int getChannel() {
        return channel;
    }

    public boolean isIfFirstLogin() {
        return ifFirstLogin;
    }

    public String getFirstLoginTime() {
        return firstLoginTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getLastIp() {
        return lastIp;
    }

    public boolean isSpManager() {
        return spManager;
    }

    public boolean isTeacherParent() {
        return teacherParent;
    }

    public boolean isPublicRegister() {
        return publicRegister;
    }

    public boolean isSpOperator() {
        return spOperator;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public boolean isVisitor() {
        return visitor;
    }
}
