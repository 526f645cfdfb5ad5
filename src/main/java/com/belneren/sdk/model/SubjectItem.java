/*
 * Describes one out-of-school course with its id, title, type, highlight flag, two int reminder
 * fields and a background color, each with a getter and setter. It implements Serializable, and
 * every field is a String, int or boolean, so an instance can be written whole.
 */
package com.belneren.sdk.model;

import java.io.Serializable;

/**
 * 课外课程 (科目)
 */
public class SubjectItem implements Serializable {

    private String courseId;
    private String titleName;
    private String type;
    private boolean highlight;
    private int isOpenRemind;
    private int remind;

    /**
     * The field is public and also reached through getBgColor and setBgColor, so a write by either
     * path changes the same value.
     */
    public int bgColor;//背景颜色

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public int getIsOpenRemind() {
        return isOpenRemind;
    }

    public void setIsOpenRemind(int isOpenRemind) {
        this.isOpenRemind = isOpenRemind;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
