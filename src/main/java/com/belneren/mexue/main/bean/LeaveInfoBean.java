/*
 * Holds one entry with a student's name and icon, a status, types, a start and an end each kept as
 * a date and a time, and a reason, all strings.
 */
package com.belneren.mexue.main.bean;

public class LeaveInfoBean {
    private String studentName;
    private String studentIcon;
    private String status;
    private String types;
    private String startDate;
    private String startTime;
    private String endDate;
    private String endTime;
    private String reason;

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
     * Only status can be changed once the object exists; every other field has just a getter, so
     * it keeps the value it was given.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getTypes() {
        return types;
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

    public String getReason() {
        return reason;
    }
}
