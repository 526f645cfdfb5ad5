package com.belneren.mexue.web.bean;

/**
 * A subject teacher on the teacher page; edit marks a picture replaced on this device.
 */
public class TeacherBean {

    private String subject;
    private String teacherName;
    private String teacherUrl;
    private boolean edit;

    public String getSubject() {
        return subject;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public void setTeacherUrl(String teacherUrl) {
        this.teacherUrl = teacherUrl;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
