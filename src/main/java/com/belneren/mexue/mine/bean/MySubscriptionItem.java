/*
 * getCourseList returns the sprcialCourseList field, which is null until it is populated.
 */
package com.belneren.mexue.mine.bean;

import java.util.List;

public class MySubscriptionItem {
    private List<CourseListBean> sprcialCourseList;

    public List<CourseListBean> getCourseList() {
        return sprcialCourseList;
    }
}
