package com.belneren.mexue.mine.bean;

import java.util.List;

/**
 * One page of my courses (bought or recently viewed).
 */
public class MyCourseItem {
    private List<CourseListBean> courseList;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }
}
