/*
 * Carries the fields of a login reply on top of BaseResponse and exposes each only through a
 * getter; nothing in this class writes them. The string fields start as null, unlike the other
 * beans here that default to empty strings, while the booleans start as false and userInfo starts
 * as an empty list. Several values share names with UserInfoLogin fields but have other types:
 * gradeCode, ifFirstLogin and verified are strings here and isPublicRegister is a boolean, so
 * copying them into UserInfoLogin needs a conversion.
 */
package com.belneren.mexue.login.bean;

import com.belneren.mexue.response.BaseResponse;
import com.belneren.mexue.sharepreferences.UserInfoItem;

import java.util.ArrayList;
import java.util.List;

public class LoginResponse extends BaseResponse {

    private boolean easeRegister;
    private String easeNo;
    private String easePassword;
    private String userId;
    private String token;
    private String verified;
    private boolean isPublicRegister;
    private String termId;
    private String realName;
    private String name;
    private String gradeCode;
    private String userType;
    private String ifFirstLogin;
    private String alias;
    private String phone;
    private String photoUrl;
    private boolean isVisitor;
    private String schoolId;
    private String schoolName;
    /**
     * The element type is UserInfoItem, not UserInfoLogin.UserInfoBean, so this list cannot be
     * handed to UserInfoLogin.setUserInfo as it stands.
     */
    private List<UserInfoItem> userInfo = new ArrayList<>();

    public boolean isVisitor() {
        return isVisitor;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public String getIfFirstLogin() {
        return ifFirstLogin;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getTermId() {
        return termId;
    }

    public String getSchoolName() {
        return schoolName;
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

    public List<UserInfoItem> getUserInfo() {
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
