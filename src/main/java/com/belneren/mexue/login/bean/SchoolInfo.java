/*
 * Holds school and class ids and names, a type, master and user names, plus a full subject list, a
 * chosen-subject list and the grades. The two plain subject setters empty a replaced list in
 * place, while setSelectSubjects2 copies instead, so a list taken earlier from a getter may later
 * be found empty.
 */
package com.belneren.mexue.login.bean;

import java.util.ArrayList;
import java.util.List;

public class SchoolInfo {
    private String schoolName = "";
    private String classId = "";
    private String className = "";
    private String schoolId = "";
    private String type = "";
    private String masterName = "";
    private String userName = "";
    private List<Subject> subjects = new ArrayList<>();
    private List<GradeName> grades = new ArrayList<>();
    /**
     * Has no initializer, so getSelectSubjects returns null until one of the two setters runs.
     */
    private List<Subject> selectSubjects;

    public List<Subject> getSelectSubjects() {
        return selectSubjects;
    }

    /**
     * Copies into a new list, so later changes to the caller's list don't reach this object and
     * the previously held list is left untouched; a null argument makes addAll throw
     * NullPointerException.
     */
    public void setSelectSubjects2(List<Subject> selectSubjects) {
        List<Subject> temp = new ArrayList<>();
        temp.addAll(selectSubjects);
        this.selectSubjects = temp;
    }

    /**
     * Empties the old list in place when a different list replaces it, so anyone still holding that
     * list sees it emptied.
     */
    public void setSelectSubjects(List<Subject> selectSubjects) {
        if (this.selectSubjects != null && this.selectSubjects != selectSubjects) {
            this.selectSubjects.clear();
        }
        this.selectSubjects = selectSubjects;
    }

    public void setSubjects(List<Subject> subjects) {
        // Same rule as setSelectSubjects: passing the list already held keeps it intact, while any
        // other list empties the old one first.
        if (this.subjects != null && this.subjects != subjects) {
            this.subjects.clear();
        }
        this.subjects = subjects;
    }

    public String getMasterName() {
        return masterName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getType() {
        return type;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }

    public List<GradeName> getGrades() {
        return grades;
    }

    public void setGrades(List<GradeName> grades) {
        this.grades = grades;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
