/*
 * My courses, as two lists of the same item type: ordinary courses and special courses. Either
 * list reads null when unfilled.
 */
package com.belneren.sdk.model;

import com.belneren.mexue.bean.MyCourseItem;
import java.util.List;

/**
 * 我的课程: 课程与专题课程
 */
public class MyCourseModel extends BaseResponse {

    private List<MyCourseItem> courseList;
    private List<MyCourseItem> sprcialCourseList;

    public List<MyCourseItem> getCourseList() {
        return courseList;
    }

    public List<MyCourseItem> getSprcialCourseList() {
        return sprcialCourseList;
    }
}
