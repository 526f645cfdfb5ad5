package com.belneren.sdk.model.course;

import com.belneren.mexue.bean.CourseQueryItem;
import com.belneren.sdk.model.BaseResponse;
import java.util.List;

/**
 * 课程列表的筛选项: 排序、分类与条件
 */
public class CourseQuery extends BaseResponse {

    private List<CourseQueryItem> courseSort;
    private List<CourseQueryItem> courseOneType;
    private List<CourseQueryItem> courseQuery;

    public List<CourseQueryItem> getCourseSort() {
        return courseSort;
    }

    public List<CourseQueryItem> getCourseOneType() {
        return courseOneType;
    }

    public List<CourseQueryItem> getCourseQuery() {
        return courseQuery;
    }
}
