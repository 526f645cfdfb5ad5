/*
 * Read-only holder for a child's basic class-home details: name, avatar link, class and school
 * names, growth value, medal value, registration time and its description, and a nested teacher
 * notice. No setter or constructor assigns these fields, so they keep their defaults unless filled
 * from outside the class.
 */
package com.belneren.mexue.model.myclass;

/**
 * 基础信息
 */
public class BaseInfo{
    //孩子姓名
    private String childName;               //家长端需要用到
    //头像链接
    private String childPhotoUrl;           //家长端需要用到
    //班级名称
    private String className;               //家长端需要用到、老师端需要用到
    //成长值
    private int growthNum;                  //家长端需要用到
    //勋章内容
    private int medalStatus;                //家长端需要用到
    //注册时间描述
    private String registerMsg;             //家长端需要用到
    //注册时间
    private String registerTime;            //家长端需要用到
    //幼儿办学校或班级名称
    private String schoolName;              //家长端需要用到、老师端需要用到
    //有没有提示语
    private TeacherNotice teacherNotice;    //家长端需要用到

    /**
     * Returns the nested notice object, which stays null if it was never filled, so check it
     * before calling isHasNotice.
     */
    public TeacherNotice getTeacherNotice() {
        return teacherNotice;
    }

    public int getGrowthNum() {
        return growthNum;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getChildName() {
        return childName;
    }

    public String getChildPhotoUrl() {
        return childPhotoUrl;
    }

    public int getMedalStatus() {
        return medalStatus;
    }

    public String getClassName() {
        return className;
    }

    public String getRegisterMsg() {
        return registerMsg;
    }

    public String getRegisterTime() {
        return registerTime;
    }
}
