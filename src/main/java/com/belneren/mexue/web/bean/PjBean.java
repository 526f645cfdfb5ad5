package com.belneren.mexue.web.bean;

/**
 * One appraisal item of the morality page: level and description.
 */
public class PjBean {

    private String level;
    private String desc;

    public String getLevel() {
        return level;
    }

    public String getDesc() {
        return desc;
    }
}
