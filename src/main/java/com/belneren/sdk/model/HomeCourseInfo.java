package com.belneren.sdk.model;

import java.util.List;

/**
 * 首页课程模块的一个分类
 */
public class HomeCourseInfo {

    private List<HomeCourseItem> courses;

    public List<HomeCourseItem> getCourses() {
        return courses;
    }
}
