/*
 * Keeps the logged-in user's profile as one process-wide instance restored from JSON that
 * SharedPreferenceUtil stores under the key "loginInfo". getInstance builds that instance lazily
 * with double-checked locking, putData replaces it, and clear drops it so the next getInstance
 * reads the stored JSON again. None of these methods writes to SharedPreferenceUtil, so data set
 * through putData or the setters is not persisted by this class. The nested UserInfoBean holds one
 * entry of the userInfo list.
 */
package com.belneren.mexue.login.bean;

import com.google.gson.Gson;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInformation;

import java.util.List;

public class UserInfoLogin {
    /**
     * Volatile, so a thread that sees it non-null without taking the lock also sees the fully
     * built instance; that is what lets getInstance skip the lock on its first check.
     */
    private static volatile UserInfoLogin loginInfo;
    private String realName;//真实姓名
    private String photoUrl;//用户头像
    private String token;//登录令牌
    /**
     * Held as a single string; this class never parses it.
     */
    private String gradeIds;//年级ID
    private String city;//城市
    private String classId;//班级ID
    private String province;//省市
    private String schoolId;//学校ID
    private String alias;//别名
    private String phone;//手机号
    private String userType;//用户类型
    private String schoolName;//学校名称
    private String isJoinClass;//是否有班级
    private String isTeacherRevoke;//是否有老师撤销
    private String isParentRevoke;//是否有家长撤销
    private String inviteParents;//邀请
    /**
     * Distinct from classId above; both are plain strings and nothing here relates one to the
     * other.
     */
    private String classIds;//班级ID
    private String userId;//我的ID
    private String subUserId;//孩子ID
    private boolean noClassList;//是否跳过选择班级
    private boolean isVisitor;
    private String changeClassButton;//准毕业年级老师是否有修改按钮
    private boolean verified;//是否认证老师
    private String easeNo;//环信No
    private String easePassword;//环信密码
    private String isPublicRegister;//1为是，用户是否用公共号注册
    /**
     * Stays null on a fresh instance or when the stored JSON has no userInfo key, so callers must
     * handle null.
     */
    private List<UserInfoBean> userInfo;
    private int isVirtualSchool;//1:显示虚拟学校
    private String termId;
    /**
     * Defaults to 0 when the stored JSON lacks it, so 0 cannot be told apart from a missing value.
     */
    private int gradeCode;
    private boolean ifFirstLogin;
    private boolean ifGraduated;
    /**
     * Defaults to false on a fresh instance or an empty restore.
     */
    private boolean success;
    private boolean easeRegister;

    public boolean isNoClassList() {
        return noClassList;
    }

    public void setNoClassList(boolean noClassList) {
        this.noClassList = noClassList;
    }

    public boolean isEaseRegister() {
        return easeRegister;
    }

    public void setEaseRegister(boolean easeRegister) {
        this.easeRegister = easeRegister;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isIfGraduated() {
        return ifGraduated;
    }

    public void setIfGraduated(boolean ifGraduated) {
        this.ifGraduated = ifGraduated;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getIsJoinClass() {
        return isJoinClass;
    }

    public void setIsJoinClass(String isJoinClass) {
        this.isJoinClass = isJoinClass;
    }

    public String getIsTeacherRevoke() {
        return isTeacherRevoke;
    }

    public void setIsTeacherRevoke(String isTeacherRevoke) {
        this.isTeacherRevoke = isTeacherRevoke;
    }

    public String getIsParentRevoke() {
        return isParentRevoke;
    }

    public void setIsParentRevoke(String isParentRevoke) {
        this.isParentRevoke = isParentRevoke;
    }

    public String getInviteParents() {
        return inviteParents;
    }

    public void setInviteParents(String inviteParents) {
        this.inviteParents = inviteParents;
    }

    public String getClassIds() {
        return classIds;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    /**
     * Named getIsVisitor, unlike LoginResponse.isVisitor; Gson maps the JSON key isVisitor by
     * field name, not through this accessor.
     */
    public boolean getIsVisitor() {
        return isVisitor;
    }

    public void setIsVisitor(boolean isVisitor) {
        this.isVisitor = isVisitor;
    }

    public boolean getVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getEaseNo() {
        return easeNo;
    }

    public void setEaseNo(String easeNo) {
        this.easeNo = easeNo;
    }


    public String getIsPublicRegister() {
        return isPublicRegister;
    }

    public void setIsPublicRegister(String isPublicRegister) {
        this.isPublicRegister = isPublicRegister;
    }

    public String getChangeClassButton() {
        return changeClassButton;
    }

    public void setChangeClassButton(String changeClassButton) {
        this.changeClassButton = changeClassButton;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getGradeIds() {
        return gradeIds;
    }

    public void setGradeIds(String gradeIds) {
        this.gradeIds = gradeIds;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsVirtualSchool() {
        return isVirtualSchool;
    }

    public void setIsVirtualSchool(int isVirtualSchool) {
        this.isVirtualSchool = isVirtualSchool;
    }

    public String getEasePassword() {
        return easePassword;
    }

    public void setEasePassword(String easePassword) {
        this.easePassword = easePassword;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(int gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isIfFirstLogin() {
        return ifFirstLogin;
    }

    public void setIfFirstLogin(boolean ifFirstLogin) {
        this.ifFirstLogin = ifFirstLogin;
    }

    public String getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(String subUserId) {
        this.subUserId = subUserId;
    }

    public List<UserInfoBean> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(List<UserInfoBean> userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The first check takes no lock, so the common path after the first load stays lock-free; the
     * second check inside the lock stops two threads that both saw null from each building its own
     * instance. The lock is the UserInformation class object, the same one putData uses, so a
     * putData and a first load cannot interleave.
     */
    public static UserInfoLogin getInstance() {
        if (loginInfo == null) {
            synchronized (UserInformation.class) {
                if (loginInfo == null) {
                    // 从本地缓存的 JSON 恢复登录信息
                    String userInfo = SharedPreferenceUtil.getString("loginInfo", "");
                    // Gson returns null for the empty default string, which is the case when
                    // nothing was stored; malformed stored text makes fromJson throw
                    // JsonSyntaxException out of getInstance instead.
                    UserInfoLogin restored = new Gson().fromJson(userInfo, UserInfoLogin.class);
                    if (restored == null) {
                        restored = new UserInfoLogin();
                    }
                    // Assigned only after it is fully built, so readers on the unlocked path never
                    // see a half-restored object.
                    loginInfo = restored;
                }
            }
        }
        return loginInfo;
    }

    /**
     * An instance method that resets the shared static field, so calling it on any instance drops
     * the singleton; it takes no lock, and the next getInstance rebuilds from the stored JSON,
     * which this method leaves in place.
     */
    public void clear() {
        loginInfo = null;
    }

    /**
     * The parameter shadows the static field, hence the class-qualified assignment. Passing null
     * has the same effect as clear, and the argument itself becomes the shared instance, so later
     * changes the caller makes to it are seen by every getInstance caller.
     */
    public void putData(UserInfoLogin loginInfo) {
        synchronized (UserInformation.class) {
            UserInfoLogin.loginInfo = loginInfo;
        }
    }


    /**
     * One entry of userInfo; Gson fills it by field name from the stored JSON, so renaming a field
     * stops previously saved values from being restored into it.
     */
    public static class UserInfoBean {

        private String childId;
        private String childName;
        private String className;
        /**
         * The JSON key is isHeadTeacher, taken from the field name; the doubled prefix in
         * isIsHeadTeacher affects only Java callers.
         */
        private boolean isHeadTeacher;
        /**
         * No initializer, so it stays null unless the JSON or setSubjectNames supplies a list.
         */
        private List<String> subjectNames;
        private String medal;//奖章
        private String typeInClass;//老师在班级中的职能 1：班级老师，2：年级老师，3：学校管理员
        private String classCode;//班级code
        private String classId;

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getTypeInClass() {
            return typeInClass;
        }

        public void setTypeInClass(String typeInClass) {
            this.typeInClass = typeInClass;
        }

        public String getChildName() {
            return childName;
        }

        public void setChildName(String childName) {
            this.childName = childName;
        }

        public String getMedal() {
            return medal;
        }

        public void setMedal(String medal) {
            this.medal = medal;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public boolean isIsHeadTeacher() {
            return isHeadTeacher;
        }

        public void setIsHeadTeacher(boolean isHeadTeacher) {
            this.isHeadTeacher = isHeadTeacher;
        }

        public String getChildId() {
            return childId;
        }

        public void setChildId(String childId) {
            this.childId = childId;
        }

        public List<String> getSubjectNames() {
            return subjectNames;
        }

        public void setSubjectNames(List<String> subjectNames) {
            this.subjectNames = subjectNames;
        }
    }
}
