/*
 * One timetable cell's id and name.
 */
package com.belneren.mexue.bean;

import java.io.Serializable;

/**
 * 课表格子中的一项; delete() 清空它, 格子保留位置
 */
public class ScheduleItem implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 清空这一项: id 与名称都置空
     */
    public void delete() {
        // Both fields are nulled rather than the object being removed, so the grid keeps this
        // slot. A cleared cell reads null for both id and name.
        id = null;
        name = null;
    }
}
