/*
 * Holds one class entry with a name, an id and a selection flag kept as text; only the flag can be
 * changed through this type.
 */
package com.belneren.mexue.login.bean;

public class ClassName {
    private String className = "";
    private String classId = "";
    private String isSelect = "false";

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getClassName() {
        return className;
    }

    public String getClassId() {
        return classId;
    }
}
