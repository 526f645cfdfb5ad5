/*
 * A plain holder of the current child's profile: school and class names, the parent's relation,
 * name and mobile, and the child's birthday and gender. Each field is a string with a getter and a
 * setter, and no value is checked.
 */
package com.belneren.mexue.mine.bean;

/**
 * The current child's school, class and the parent's relation, from the setting call.
 */
public class ChildBean {
    private String schName;
    private String className;
    private String relation;
    /**
     * The birthday stays text; no date format is parsed or enforced here.
     */
    private String birthday;
    private String mobile;
    private String parentName;
    /**
     * Gender is a free string; this class maps no codes to values.
     */
    private String gender;

    public String getSchName() {
        return schName;
    }

    public void setSchName(String schName) {
        this.schName = schName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
