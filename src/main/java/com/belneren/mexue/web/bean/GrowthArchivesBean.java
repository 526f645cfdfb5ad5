/*
 * Flat read model for one growth archive: term and student names, a block of school fields,
 * head-master and teacher entries, class photo fields, a nested GrowthStudentBean and several
 * closing texts and URLs. GrowthArchivesResponse carries one instance as its data, and
 * FamousMottoBean, TeacherBean and GrowthStudentBean objects hang off it. Getters return the
 * stored references directly, so lists and nested beans are shared with the caller, and any of
 * them is null when never assigned.
 */
package com.belneren.mexue.web.bean;

import java.util.List;

public class GrowthArchivesBean {
    /**
     * bright and userBright are the only fields here with setters; every other field has only a
     * getter.
     */
    private int bright;

    public int getBright() {
        return bright;
    }

    public void setBright(int bright) {
        this.bright = bright;
    }

    public int getUserBright() {
        return userBright;
    }

    public void setUserBright(int userBright) {
        this.userBright = userBright;
    }

    /**
     * Counterpart of bright; the two are stored and returned independently, and nothing here picks
     * one over the other.
     */
    private int userBright;
    private List<String> titles;
    private String termName;
    private String studentName;
    private String classes;
    
    /**
     * Declared with its getter directly below, apart from the other school fields, but it works
     * the same way.
     */
    private String schoolId;
    public String getSchoolId() {
        return schoolId;
    }

    private String schoolName;
    private String schoolBadge;
    private String schoolSurFaceUrl;
    private String schoolMasterName;
    private String schoolMasterSummary;
    private String schoolMasterPhoto;
    private String schoolIntro;
    private String schoolShowUrl1;
    private String schoolShowUrl2;
    /**
     * Returned as stored, so an empty or missing motto section shows up as an empty list or null,
     * and callers must handle both.
     */
    private List<FamousMottoBean> famousMottoList;

    private String headMasterUrl;
    private String headMasterSummary;
    private String headMasterName;
    /**
     * Same reference-passing as famousMottoList: the list that getTeacherList returns is the field
     * itself.
     */
    private List<TeacherBean> teacherList;

    /**
     * classPhoto, classPhotoId and degree each have a user-prefixed twin just below, in the same
     * way as bright and userBright. The getters return the two sets separately.
     */
    private String classPhoto;

    private String classPhotoId;
    private int degree;
    private String userClassPhoto;
    private String userClassPhotoId;
    private int userDegree;

    /**
     * Nested profile bean, null unless assigned; its own fields are read through GrowthStudentBean
     * getters.
     */
    private GrowthStudentBean student;
    private String faceContent;
    private String lastContent;
    private String mexueUrl;
    private String codeImgUrl;

    private String indexPageLast;

    /**
     * Returns the titles list itself, so changes a caller makes to it are visible through this
     * bean.
     */
    public List<String> getTitles() {
        return titles;
    }

    public String getTermName() {
        return termName;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClasses() {
        return classes;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolBadge() {
        return schoolBadge;
    }

    public String getSchoolSurFaceUrl() {
        return schoolSurFaceUrl;
    }

    public String getSchoolMasterPhoto() {
        return schoolMasterPhoto;
    }

    public String getSchoolMasterSummary() {
        return schoolMasterSummary;
    }

    public String getSchoolMasterName() {
        return schoolMasterName;
    }

    public String getSchoolIntro() {
        return schoolIntro;
    }

    public String getSchoolShowUrl1() {
        return schoolShowUrl1;
    }

    public String getSchoolShowUrl2() {
        return schoolShowUrl2;
    }

    public List<FamousMottoBean> getFamousMottoList() {
        return famousMottoList;
    }

    public String getHeadMasterUrl() {
        return headMasterUrl;
    }

    public String getHeadMasterSummary() {
        return headMasterSummary;
    }

    public String getHeadMasterName() {
        return headMasterName;
    }

    public List<TeacherBean> getTeacherList() {
        return teacherList;
    }

    public String getClassPhoto() {
        return classPhoto;
    }

    public String getClassPhotoId() {
        return classPhotoId;
    }

    /**
     * int field, so it reads 0 when the value was never assigned; the same holds for userDegree.
     */
    public int getDegree() {
        return degree;
    }

    public String getUserClassPhoto() {
        return userClassPhoto;
    }

    public String getUserClassPhotoId() {
        return userClassPhotoId;
    }

    public int getUserDegree() {
        return userDegree;
    }

    public GrowthStudentBean getStudent() {
        return student;
    }

    public String getFaceContent() {
        return faceContent;
    }

    public String getLastContent() {
        return lastContent;
    }

    public String getMexueUrl() {
        return mexueUrl;
    }

    public String getCodeImgUrl() {
        return codeImgUrl;
    }

    public String getIndexPageLast() {
        return indexPageLast;
    }
}
