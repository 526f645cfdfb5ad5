/*
 * Holds one grade with its name, id, selection flag and the classes under it; only the class list
 * can be replaced through this type.
 */
package com.belneren.mexue.login.bean;

import java.util.ArrayList;
import java.util.List;

public class GradeName {
    private String gradeName = "";
    private String gradeId = "";
    /**
     * Starts empty rather than null, so getClasses returns a list on a fresh instance.
     */
    private List<ClassName> classes = new ArrayList<>();
    private String isSelect = "false";

    public String getIsSelect() {
        return isSelect;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public List<ClassName> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassName> classes) {
        this.classes = classes;
    }
}
