/*
 * Describes one project with an id, a record id, a name, a type, an icon and an activity time,
 * each readable and writable through a getter and setter. It is Serializable, so an instance can
 * be stored or passed as a whole.
 */
package com.belneren.mexue.main.bean;

import java.io.Serializable;

public class SunSportsProject implements Serializable {
    /**
     * Each field starts as the empty string rather than null, so a new object can be read,
     * concatenated or compared with equals without a null check. A setter given null still stores
     * null.
     */
    private String id = "";
    private String recordId = "";
    private String projectName = "";
    private String projectType = "";
    private String projectIcon = "";
    private String activityTime = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectIcon() {
        return projectIcon;
    }

    public void setProjectIcon(String projectIcon) {
        this.projectIcon = projectIcon;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }
}
