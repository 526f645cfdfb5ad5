package com.belneren.sdk.model.course;

import com.belneren.mexue.bean.MyCourseItem;
import com.belneren.sdk.model.BaseResponse;
import java.util.List;

/**
 * 课程列表
 */
public class CourseList extends BaseResponse {

    private String courseCountTitle;
    private String oneTypeName;
    private List<MyCourseItem> courseList;

    public String getCourseCountTitle() {
        return courseCountTitle;
    }

    public String getOneTypeName() {
        return oneTypeName;
    }

    public List<MyCourseItem> getCourseList() {
        return courseList;
    }
}
