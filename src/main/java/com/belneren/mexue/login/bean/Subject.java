/*
 * Holds one subject with a name, an id and a selection flag kept as text, starting as the string
 * "false".
 */
package com.belneren.mexue.login.bean;

public class Subject {
    private String subjectName = "";
    private String subjectId = "";
    private String isSelect = "false";
    
    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectId() {
        return subjectId;
    }
}
