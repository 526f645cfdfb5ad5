/*
 * Response for the class home page that extends BaseResponse and groups the base info, class
 * photos, latest class news, classmates and the day-by-day course list.
 */
package com.belneren.mexue.model.myclass;

import com.belneren.sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级信息 - 首页
 */
public class ClassIndex extends BaseResponse{

    //基础信息(名字，年级，班级，成长值，勋章，老师提示语)
    private BaseInfo        baseInfo;
    //班级相册
    private List<TeacherPhoto> teacherPhotoes=new ArrayList<>();
    //班级动态
    private ClassNews       classNews;
    //班级同学
    private ClassMate       classMate;
    //班级课程
    private List<Syllabus>  syllabus    =new ArrayList<>();

    public ClassNews getClassNews() {
        return classNews;
    }

    /**
     * The two lists start as empty ArrayLists. baseInfo, classNews and classMate start null and
     * have no fallback.
     */
    public List<TeacherPhoto> getTeacherPhotoes() {
        return teacherPhotoes;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public ClassMate getClassMate() {
        return classMate;
    }

    public List<Syllabus> getSyllabus() {
        return syllabus;
    }


}
