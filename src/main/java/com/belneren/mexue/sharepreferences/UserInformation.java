/*
 * Holds the signed-in account's profile as one process-wide instance, restored lazily from a JSON
 * string kept in shared preferences under the key "userInfo" and parsed with Gson. Most
 * child-related getters read the first entry of childList and return an empty string when that
 * list is empty; the matching setters then do nothing. The first child therefore acts as the
 * current child. Account-level values such as userId, relation and gradeCode fall back to this
 * object's own fields. putData and clear only swap or drop the in-memory instance, and nothing in
 * this class writes the JSON back.
 */
package com.belneren.mexue.sharepreferences;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息   单例
 */
public class UserInformation {

    /**
     * Volatile so that, under the double-checked locking in getInstance, a thread that sees a
     * non-null reference also sees the fully built object.
     */
    private static volatile UserInformation mUserInfo;
    public static final int CHILDCOUNTMAX = 5;

    private String userType;
    private int pmSurplusDay;
    private String userName;
    private String realName;
    private String userId;
    //子账号id
    private String subUserId;

    /**
     * Starts non-null, and setChildList replaces a null argument with an empty list; getChildInfo
     * still checks for null before it takes index 0.
     */
    private List<UserInfoItem> childList = new ArrayList<>();

    /**
     * Typed as Object, so Gson fills it with whatever JSON value arrives: a string, a number as a
     * Double, or a map for a JSON object.
     */
    private Object pmEndTime;
    private String name;
    private String phone;
    private boolean success;
    private String schoolId;
    private String schoolName;
    private String termId;
    private int gradeCode;
    private int isVirtualSchool;
    private String parentType;
    private boolean verified;

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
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

    private String photoUrl;

    /**
     * Read from shared preferences on every call rather than kept in a field, so the token is not
     * part of this object's JSON, and an absent value gives an empty string.
     */
    public String getToken() {
        return SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, "");
    }

    /**
     * Prefers the first child's parentId. It falls back to the root userId field when there is no
     * child or that id is null or empty, so an empty childList gives the same result as
     * getRootUserId().
     */
    public String getUserId() {
        String id = "";
        if (this.getChildInfo() != null) {
            id = this.getChildInfo().getParentId();
        }
        if (TextUtils.isEmpty(id)) {
            return getRootUserId();
        }
        return id;
    }


    /**
     * Returns the stored userId field directly, without the child lookup that getUserId does.
     */
    public String getRootUserId() {
        return userId;
    }

    public void setUserId(String mUserId) {
        this.userId = mUserId;
    }

    private boolean easeRegister;

    public boolean isEaseRegister() {
        return easeRegister;
    }

    public void setEaseRegister(boolean easeRegister) {
        this.easeRegister = easeRegister;
    }

    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    private boolean ifGraduated;

    public boolean isIfGraduated() {
        return ifGraduated;
    }

    public void setIfGraduated(boolean ifGraduated) {
        this.ifGraduated = ifGraduated;
    }

    private String relation;

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getPmSurplusDay() {
        return pmSurplusDay;
    }

    public void setPmSurplusDay(int pmSurplusDay) {
        this.pmSurplusDay = pmSurplusDay;
    }

    private String province;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    private String alias;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    private String isJoinClass;

    public String getIsJoinClass() {
        return isJoinClass;
    }

    public void setIsJoinClass(String isJoinClass) {
        this.isJoinClass = isJoinClass;
    }

    private String isTeacherRevoke;

    public String getIsTeacherRevoke() {
        return isTeacherRevoke;
    }

    public void setIsTeacherRevoke(String isTeacherRevoke) {
        this.isTeacherRevoke = isTeacherRevoke;
    }

    private boolean isPayMember;

    public boolean isPayMember() {
        return isPayMember;
    }

    public void setPayMember(boolean isPayMember) {
        this.isPayMember = isPayMember;
    }

    private String isParentRevoke;

    public String getIsParentRevoke() {
        return isParentRevoke;
    }

    public void setIsParentRevoke(String isParentRevoke) {
        this.isParentRevoke = isParentRevoke;
    }

    private String imagePhotoUrl;

    public String getImagePhotoUrl() {
        return imagePhotoUrl;
    }

    public void setImagePhotoUrl(String imagePhotoUrl) {
        this.imagePhotoUrl = imagePhotoUrl;
    }

    private String inviteParents;

    public String getInviteParents() {
        return inviteParents;
    }

    public void setInviteParents(String inviteParents) {
        this.inviteParents = inviteParents;
    }

    private String classIds;

    public String getClassIds() {
        return classIds;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    //家长是否是公益版注册
    private boolean isPublicRegister;

    public boolean isPublicRegister() {
        return isPublicRegister;
    }

    public void setPublicRegister(boolean publicRegister) {
        isPublicRegister = publicRegister;
    }


    private String easeNo;

    public String getEaseNo() {
        return easeNo;
    }

    public void setEaseNo(String easeNo) {
        this.easeNo = easeNo;
    }


    private String changeClassButton; // 是否显示 转班按钮

    public String getChangeClassButton() {
        return changeClassButton;
    }

    public void setChangeClassButton(String changeClassButton) {
        this.changeClassButton = changeClassButton;
    }

    private int fileUploadType; //配置文件上传的地方

    public int getFileUploadType() {
        return fileUploadType;
    }

    public void setFileUploadType(int fileUploadType) {
        this.fileUploadType = fileUploadType;
    }


    private String gradeIds;

    public String getGradeIds() {
        return gradeIds;
    }

    public void setGradeIds(String gradeIds) {
        this.gradeIds = gradeIds;
    }


    public int getIsVirtualSchool() {
        return isVirtualSchool;
    }

    public void setIsVirtualSchool(int isVirtualSchool) {
        this.isVirtualSchool = isVirtualSchool;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getPmEndTime() {
        return pmEndTime;
    }

    public void setPmEndTime(Object pmEndTime) {
        this.pmEndTime = pmEndTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setGradeCode(int gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(String subUserId) {
        this.subUserId = subUserId;
    }

    /**
     * Ignores the photoUrl field set below and returns the first child's photo, or an empty string
     * when there is no child.
     */
    public String getPhotoUrl() {
        if (this.getChildInfo() != null) {
            return this.getChildInfo().getPhotoUrl();
        }
        return "";
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * setSchoolId, setSchoolName and setTermId store fields that the matching getters further down
     * never read; those getters take the first child's values instead.
     */
    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Same value as getChildId: the first child's id, or an empty string.
     */
    public String getStudentId() {
        return getChildId();
    }

    public List<UserInfoItem> getChildList() {
        return childList;
    }

    public void setChildList(List<UserInfoItem> childList) {
        this.childList = childList == null ? new ArrayList<UserInfoItem>() : childList;
    }

    /**
     * On first use, reads the "userInfo" JSON from preferences and parses it with Gson. The second
     * null check inside the lock stops two racing threads from each building an instance.
     */
    public static UserInformation getInstance() {
        if (mUserInfo == null) {
            synchronized (UserInformation.class) {
                if (mUserInfo == null) {
                    String userInformation = SharedPreferenceUtil.getString("userInfo", "");
                    // Gson returns null for an empty string, which is the default when nothing is
                    // stored, so that case falls through to a fresh empty instance.
                    UserInformation restored = new Gson().fromJson(userInformation, UserInformation.class);
                    if (restored == null) {
                        restored = new UserInformation();
                    }
                    mUserInfo = restored;
                }
            }
        }
        return mUserInfo;
    }


    /**
     * The current child is always at index 0. A null result means no child is attached, which the
     * delegating methods below turn into an empty string or a no-op.
     */
    public UserInfoItem getChildInfo() {
        if (getChildList() != null && getChildList().size() > 0) {
            return getChildList().get(0);
        }
        return null;
    }


    public String getChildId() {
        return getChildInfo() != null ? getChildInfo().getChildId() : "";
    }

    public String getChildName() {
        return getChildInfo() != null ? getChildInfo().getRealName(): "";
    }

    public String getChildPhoto() {
        return getChildInfo() != null ? getChildInfo().getPhotoUrl() : "";
    }

    /**
     * Writes into the first child entry in memory only; with no child the value is dropped.
     */
    public void setChildPhoto(String url) {
        if (getChildInfo() != null) {
            getChildInfo().setPhotoUrl(url);
        }
    }

    /**
     * Returns the first child's schoolId, which may itself be null, or an empty string when there
     * is no child; getSchoolName and getTermId follow the same pattern.
     */
    public String getSchoolId() {
        String id = "";
        if (this.getChildInfo() != null) {
            id = this.getChildInfo().getSchoolId();
            TextUtils.isEmpty(id);
        }
        return id;
    }

    public String getSchoolName() {
        String name = "";
        if (this.getChildInfo() != null) {
            name = this.getChildInfo().getSchoolName();
            TextUtils.isEmpty(name);
        }
        return name;
    }
    public String getGradeId() {
        return getChildInfo() != null ? getChildInfo().getGradeId() : "";
    }

    public String getGradeName() {
        return getChildInfo() != null ? getChildInfo().getGradeName(): "";
    }

    public String getClassId() {
        return getChildInfo() != null ? getChildInfo().getClassId(): "";
    }

    public String getClassName() {
        return getChildInfo() != null ? getChildInfo().getClassName(): "";
    }

    public String getStage() {
        return getChildInfo() != null ? getChildInfo().getStage() : "";
    }

    public String getTermId() {
        String id = "";
        if (this.getChildInfo() != null) {
            id = this.getChildInfo().getTermId();
            TextUtils.isEmpty(id);
        }
        return id;
    }

    public String getChildGender() {
        return getChildInfo() != null ? getChildInfo().getGender() : "";
    }

    public void setChildBirthday(String birthday) {
        if (getChildInfo() != null) {
            getChildInfo().setBirthday(birthday);
        }
    }

    public String getChildBirthday() {
        return getChildInfo() != null ? getChildInfo().getBirthday() : "";
    }

    public void setClassCode(String classcode) {
        if (getChildInfo() != null) {
            getChildInfo().setClassCode(classcode);
        }
    }

    public String getClassCode() {
        return getChildInfo() != null ? getChildInfo().getClassCode() : "";
    }

    public void setChildHeight(String height) {
        if (getChildInfo() != null) {
            getChildInfo().setHeight(height);
        }
    }

    public String getChildHeight() {
        return getChildInfo() != null ? getChildInfo().getHeight() : "";
    }

    public void setChildWeight(String weight) {
        if (getChildInfo() != null) {
            getChildInfo().setWeight(weight);
        }
    }

    public String getChildWeight() {
        return getChildInfo() != null ? getChildInfo().getWeight() : "";
    }

    /**
     * Copies the first child's gradeCode into this object's own field before returning it. After
     * the child list empties, the last seen code, or the deserialized one, is still returned: a
     * child with gradeCode 3 followed by an empty childList still yields 3.
     */
    public int getGradeCode() {
        if (this.getChildInfo() != null) {
            this.gradeCode = this.getChildInfo().getGradeCode();
        }
        return gradeCode;
    }

    /**
     * Uses relation whenever it is non-null, even if it is empty, and otherwise the parentType
     * field.
     */
    public String getRelation() {
        return relation != null ? relation : parentType;
    }

    /**
     * Sets parentType on the first child, not on this object's parentType field that getRelation
     * reads. With no child the call does nothing.
     */
    public void setParentType(String parentType) {
        if (this.getChildInfo() != null) {
            this.getChildInfo().setParentType(parentType);
        }
    }

    /**
     * With no child attached the user counts as a visitor, so an empty childList returns true.
     */
    public boolean isVisitor() {
        if (this.getChildInfo() != null) {
            return this.getChildInfo().isVisitor();
        }
        return true;
    }

    public String getHxUserId() {
        return getChildInfo() != null ? getChildInfo().getHxUserId() : "";
    }

    public String getEasePassword() {
        return getChildInfo() != null ? getChildInfo().getEasePassword() : "";
    }

    /**
     * Drops only the cached reference, so the next getInstance call parses the stored JSON again.
     * References already held by callers keep their old data.
     */
    public void clear() {
        mUserInfo = null;
    }

    /**
     * Replaces the in-memory singleton under the same lock that getInstance uses; this method does
     * not write the new data to preferences.
     */
    public void putData(UserInformation userInfo) {
        synchronized (UserInformation.class) {
            mUserInfo = userInfo;
        }
    }

}
