/*
 * Holds a user's session and profile data as read-only values. These are identity, school and
 * grade Strings, a token, visitor and public-register flags, the easeNo, easePassword and
 * easeRegister values, and a list of UserInfoItemRe entries. No setters exist, so fields are
 * filled only from inside the class or by reflection.
 */
package com.belneren.mexue.mine.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：登录
 */
public class UserInfoRes {

    private String alias;
    private String name;
    private String photoUrl;
    private String phone;
    private String userType;
    private String token;
    private String verified;
    private String userId;
    private String realName;
    private String schoolName;
    private String termId;
    private String schoolId;
    /**
     * ifFirstLogin and verified are Strings here, so unset values are null and any check must
     * compare text. ParentBean holds both as booleans.
     */
    private String ifFirstLogin;
    /**
     * Both flags are primitive booleans, so when they are unset they read as false rather than
     * null.
     */
    private boolean isVisitor;
    private boolean isPublicRegister;
    private String gradeCode;

    private String easeNo;
    private String easePassword;
    private boolean easeRegister;

    public String getAlias() {
        return alias;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserType() {
        return userType;
    }

    public String getToken() {
        return token;
    }

    public String getVerified() {
        return verified;
    }

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getTermId() {
        return termId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getIfFirstLogin() {
        return ifFirstLogin;
    }

    public boolean isVisitor() {
        return isVisitor;
    }

    public boolean isPublicRegister() {
        return isPublicRegister;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    /**
     * Declared after several methods, but it is still initialized when the object is built. A new
     * instance therefore returns an empty list from getUserInfo, and the list returned is the live
     * field, so changes to it alter this object.
     */
    private List<UserInfoItemRe> userInfo = new ArrayList<>();

    public List<UserInfoItemRe> getUserInfo() {
        return userInfo;
    }

    public String getEaseNo() {
        return easeNo;
    }

    public String getEasePassword() {
        return easePassword;
    }

    public boolean isEaseRegister() {
        return easeRegister;
    }
}
