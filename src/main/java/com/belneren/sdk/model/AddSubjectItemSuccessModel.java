/*
 * Reply to adding an extra-curricular course, with the new course's id, title, type, background
 * colour and flags. Nothing in this class assigns a field, so an unset one reads null, 0 or false.
 */
package com.belneren.sdk.model;

/**
 * 添加课外课程的返回, enable 为新课程是否可用
 */
public class AddSubjectItemSuccessModel extends BaseResponse {

    private boolean enable;
    private String courseId;
    private String titleName;
    private String type;
    private int bgColor;
    private boolean highlight;

    public boolean isEnable() {
        return enable;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getType() {
        return type;
    }

    public int getBgColor() {
        return bgColor;
    }

    public boolean isHighlight() {
        return highlight;
    }
}
