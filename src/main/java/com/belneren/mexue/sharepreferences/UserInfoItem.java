/*
 * Plain serializable holder for one child entry of a parent account. No field has an initializer,
 * so unset Strings read null, gradeCode reads 0 and the three flags read false. The setters only
 * assign. PublishScopeElement reads classId from the first entry of the logged-in user's child
 * list to choose the class a record is published to.
 */
package com.belneren.mexue.sharepreferences;

import java.io.Serializable;

/**
 * 家长账号下的一个孩子: 身份、学校/年级/班级、家长身份与聊天账号
 */
public class UserInfoItem implements Serializable {

    private String childId;
    private String parentId;
    private String realName;
    private String photoUrl;
    private String medal;
    /**
     * gender is a String with no fixed set of values here.
     */
    private String gender;
    private String birthday;
    /**
     * Height and weight are kept as Strings, not numbers, so any arithmetic must parse them first
     * and handle null.
     */
    private String height;
    private String weight;
    private String schoolId;
    private String schoolName;
    private String gradeId;
    private String gradeName;
    /**
     * The only numeric field; unlike gradeId and gradeName, it reads 0, not null, when never set.
     */
    private int gradeCode;
    private String stage;
    /**
     * Copied by PublishScopeElement.init into the scope. A null here becomes a null classIds
     * there, which TextUtils.isEmpty treats as empty, so a class record is refused with
     * up_class_select.
     */
    private String classId;
    private String className;
    /**
     * classCode is separate from classId; the publisher reads only classId.
     */
    private String classCode;
    private String termId;
    private String parentType;
    private String hxUserId;
    private String easePassword;
    /**
     * Like birthday, a String whose format is not checked here.
     */
    private String createTime;
    private boolean graduated;
    private boolean visitor;
    /**
     * Whether the older class lists show this entry as picked.
     */
    private boolean select;

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getMedal() {
        return medal;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(int gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public String getHxUserId() {
        return hxUserId;
    }

    public void setHxUserId(String hxUserId) {
        this.hxUserId = hxUserId;
    }

    public String getEasePassword() {
        return easePassword;
    }

    public void setEasePassword(String easePassword) {
        this.easePassword = easePassword;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isGraduated() {
        return graduated;
    }

    public void setGraduated(boolean graduated) {
        this.graduated = graduated;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Only stores the flag. This class does not clear other entries' select, so keeping a single
     * pick across a list is up to the caller.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
