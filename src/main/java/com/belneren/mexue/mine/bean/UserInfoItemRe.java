/*
 * A read-only record of Strings: child, class and user ids and names, an alias, a type and
 * isHeadTeacher. It also holds a selection flag and a list of subject names. No setters exist, so
 * only the subject list can change from outside, through the list that its getter returns.
 */
package com.belneren.mexue.mine.bean;

import java.util.ArrayList;
import java.util.List;

public class UserInfoItemRe {

    private String childId;
    private String childName;
    private String alias;
    private String classId;
    private String classCode;
    private String userId;
    private String className;
    private String realName;
    /**
     * isHeadTeacher is text, not a boolean, so callers must compare its string value, and an unset
     * value is null.
     */
    private String isHeadTeacher;
    private String type;
    private boolean isSelect;
    /**
     * Initialized to an empty ArrayList, so a new instance returns an empty list rather than null.
     * The getter hands out this same list, so edits made through it change the record.
     */
    private List<String> subjectNames = new ArrayList<>();

    public String getChildId() {
        return childId;
    }

    public String getChildName() {
        return childName;
    }

    public String getAlias() {
        return alias;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getClassName() {
        return className;
    }

    public String getRealName() {
        return realName;
    }

    public String getIsHeadTeacher() {
        return isHeadTeacher;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public List<String> getSubjectNames() {
        return subjectNames;
    }
}
