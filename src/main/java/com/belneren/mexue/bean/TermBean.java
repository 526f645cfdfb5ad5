/*
 * Holds one term's record together with its school's name, logo and motto, all read through
 * getters. Only title and isSelect have setters among the shown methods.
 */
package com.belneren.mexue.bean;

public class TermBean {
    private String id;
    private String schoolId;
    private String title;
    private String termYear;
    private String sysTermId;
    private String endTime;
    /**
     * isCurrent() returns this field, while getCurrent() returns isCurrent below; the two flags
     * are stored apart and can hold different values.
     */
    private boolean current;
    private boolean isCurrent;
    private String subjectMap;
    private String createTime;
    private String schoolName;
    private String schoolLogo;
    private String motto;
    private boolean year;
    /**
     * isSelect is the only boolean with a setter, so it can be changed after the bean is filled.
     */
    private boolean isSelect;

    public boolean isCurrent() {
        return current;
    }

    /**
     * Reads the isCurrent field, not current, so isCurrent() and getCurrent() can answer
     * differently.
     */
    public boolean getCurrent() {
        return isCurrent;
    }

    public String getId() {
        return id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getTermYear() {
        return termYear;
    }

    public String getSysTermId() {
        return sysTermId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public String getMotto() {
        return this.motto;
    }

    public boolean isYear() {
        return year;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {

        return this.title;
    }
}
