/*
 * Holds one reminder-list payload: the FlowerRemindBean items, share title and comment, tag id and
 * name, student name, two picture string lists and a process flag. The class has only getters and
 * never assigns its own fields, so every value comes from whoever fills the object. Fields left
 * unset stay null or false.
 */
package com.belneren.mexue.redflower.bean;

import com.belneren.mexue.main.bean.FlowerRemindBean;

import java.util.List;

public class FlowerRemindResponse {

    private List<FlowerRemindBean> result;
    private List<String> picBig;
    private String shareTitle;
    private String tagId;
    private String studentName;
    private String shareComment;
    private List<String> picSmall;
    private String tagName;
    private boolean isStartProcess;

    public List<FlowerRemindBean> getResult() {
        return result;
    }

    public List<String> getPicBig() {
        return picBig;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getTagId() {
        return tagId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getShareComment() {
        return shareComment;
    }

    public List<String> getPicSmall() {
        return picSmall;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isStartProcess() {
        return isStartProcess;
    }

}
