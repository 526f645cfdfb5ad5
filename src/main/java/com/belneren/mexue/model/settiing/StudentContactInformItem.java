/*
 * Groups a school's name and id with two lists of SelectContactGroupList, classlist and list. Name
 * and id start as empty strings and both lists start empty, so a new item returns no nulls until a
 * setter passes one in.
 */
package com.belneren.mexue.model.settiing;

import com.belneren.mexue.model.messsage.SelectContactGroupList;

import java.util.ArrayList;
import java.util.List;

public class StudentContactInformItem {
    /**
     * These fields begin with a capital letter, so the setters assign them without this: the
     * parameter names differ only in case and do not shadow the fields.
     */
    private String SchoolName = "";
    private String SchoolId = "";
    private List<SelectContactGroupList> classlist = new ArrayList<>();
    private List<SelectContactGroupList> list = new ArrayList<>();

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getSchoolName() {
        return this.SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public List<SelectContactGroupList> getClasslist() {
        return this.classlist;
    }

    public void setClasslist(List<SelectContactGroupList> classlist) {
        this.classlist = classlist;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this item's list.
     */
    public List<SelectContactGroupList> getList() {
        return this.list;
    }

    public void setList(List<SelectContactGroupList> list) {
        this.list = list;
    }
}
