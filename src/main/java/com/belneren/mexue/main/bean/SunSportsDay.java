/*
 * Describes one day of sports records: an edit flag string, a date string, a total time string and
 * the list of SunSportsProject items. The strings start as "" and the list starts empty, so a new
 * instance has no null fields. The setters can still store null, because they assign whatever they
 * receive.
 */
package com.belneren.mexue.main.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SunSportsDay implements Serializable {

    /**
     * isEdit is kept as text, not as a boolean, so callers have to compare it against an exact
     * string value.
     */
    private String isEdit = "";
    private List<SunSportsProject> data = new ArrayList<SunSportsProject>();
    private String dateTime = "";
    /**
     * totalTime is a String, so summing or comparing durations needs parsing first.
     */
    private String totalTime = "";

    public List<SunSportsProject> getData() {
        return data;
    }

    /**
     * Replaces the list reference rather than copying items, so the caller's list becomes this
     * day's list.
     */
    public void setData(List<SunSportsProject> data) {
        this.data = data;
    }

    public String getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }


}
