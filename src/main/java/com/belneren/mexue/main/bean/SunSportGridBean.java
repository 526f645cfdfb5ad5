/*
 * Holds an id, name, type, projectIcon and small_icon, all strings; small_icon keeps its
 * underscore, and its getter is getSmall_icon.
 */
package com.belneren.mexue.main.bean;

public class SunSportGridBean {
    private String id;
    private String name;
    private String type;
    private String projectIcon;
    private String small_icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getProjectIcon() {
        return projectIcon;
    }

    public String getSmall_icon() {
        return small_icon;
    }
}
