/*
 * Describes one record as strings: an id, a student's name and icon, a status, types, creation and
 * update times, and a start and an end, each split into a date and a time.
 */
package com.belneren.mexue.main.bean;

public class AskLevaeRecordBean {
    private String id;
    private String studentName;
    private String studentIcon;
    private String status;
    private String types;
    private String createTime;
    private String updateTime;
    private String startDate;
    private String startTime;
    private String endDate;
    private String endTime;

    public String getId() {
        return id;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentIcon() {
        return studentIcon;
    }

    public String getStatus() {
        return status;
    }

    /**
     * status is the only field with a setter, so it alone can be changed in place once the record
     * exists, for example after its state is updated; every other field keeps the value it was
     * given.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getTypes() {
        return types;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }
}
