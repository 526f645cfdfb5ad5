/*
 * Payload of getCourseDetail in MineInfoApi: the Course, its comment list, a moreComment value,
 * and share text and link.
 */
package com.belneren.mexue.mine.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseDetailInfo {

    private Course course;
    private String moreComment;
    /**
     * Gson maps the snake_case keys share_desc and share_title to these camelCase fields; the rest
     * match by field name.
     */
    @SerializedName("share_desc")
    private String shareDesc;
    @SerializedName("share_title")
    private String shareTitle;
    private String shareOutLink;
    private List<CourseComment> commentList;

    public String getMoreComment() {
        return moreComment;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareOutLink() {
        return shareOutLink;
    }

    public Course getCourse() {
        return course;
    }

    public List<CourseComment> getCommentList() {
        return commentList;
    }

}
