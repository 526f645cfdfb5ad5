/*
 * Holds one day's list of SunSportsProject entries plus three string fields (isEdit, dateTime,
 * totalTime), each starting as an empty string. The getters and setters pass values straight
 * through with no copying or validation.
 */
package com.belneren.mexue.model.settiing.sports;

import java.util.ArrayList;
import java.util.List;

public class SunSportsDay {
    private List<SunSportsProject> data = new ArrayList<>();
    private String isEdit = "";
    private String dateTime = "";
    private String totalTime = "";

    public List<SunSportsProject> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getData, and passing null replaces the empty default.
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
