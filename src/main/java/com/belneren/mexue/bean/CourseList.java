/*
 * Response holding a course count title, a type name and the list of MyCourseItem entries. It
 * extends BaseResponse and adds only read-only getters.
 */
package com.belneren.mexue.bean;

import com.belneren.mexue.response.BaseResponse;

import java.util.List;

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
