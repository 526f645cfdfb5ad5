/*
 * Response carrying three lists of CourseQueryItem tags: courseOneType, courseQuery and
 * courseSort. Each element has the same id-and-name shape, and the class extends BaseResponse for
 * the shared response members.
 */
package com.belneren.mexue.bean;

import com.belneren.mexue.response.BaseResponse;

import java.util.List;

public class CourseQuery extends BaseResponse {
    private List<CourseQueryItem> courseOneType;
    private List<CourseQueryItem> courseQuery;
    private List<CourseQueryItem> courseSort;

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
