/*
 * Class details found from a class login account: school and class ids and names, plus the
 * teacher's name. It has getters only, so values stay as filled.
 */
package com.belneren.mexue.login.bean;

/**
 * 根据班级登录账号查到的班级信息
 */
public class ClassBean {

    private String schoolId;
    private String schoolName;
    private String clazzId;
    private String clazzName;
    private String teacherName;

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClazzId() {
        return clazzId;
    }

    public String getClazzName() {
        return clazzName;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
