/*
 * Holds one sport record and is Serializable. The test-item fields (name, value, unit, level) have
 * setters, while the monthly fields (year, month, times, start date, status) are read-only.
 * Nothing in the class ties the two groups together or checks which group is set.
 */
package com.belneren.mexue.web.bean;

import com.belneren.mexue.main.bean.SunSportsDay;
import java.io.Serializable;
import java.util.List;

/**
 * One sport: a test item on the physical page (name, value, unit, level) or a month of sunshine sport (year, month, times, days).
 */
public class SportBean implements Serializable {

    private String name;
    /**
     * value is text rather than a number, and its unit is stored separately in unit.
     */
    private String value;
    private String unit;
    private String level;
    /**
     * year and month are strings; turning them into a date is up to the caller.
     */
    private String year;
    private String month;
    private String actuallyTime;
    private String planTime;
    private String startDate;
    private String status;
    /**
     * setData stores the given list reference itself. Every element must be Serializable too, or
     * Java serialization of this object throws NotSerializableException.
     */
    private List<SunSportsDay> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getActuallyTime() {
        return actuallyTime;
    }

    public String getPlanTime() {
        return planTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public List<SunSportsDay> getData() {
        return data;
    }

    public void setData(List<SunSportsDay> data) {
        this.data = data;
    }
}
