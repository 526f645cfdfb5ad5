/*
 * Course detail reply that adds its own success flag and message on top of the inherited course
 * data.
 */
package com.belneren.sdk.model;

/**
 * 课程详情的返回: 课程、评论与分享信息
 */
public class CourseDetailInfo extends com.belneren.mexue.mine.bean.CourseDetailInfo {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
