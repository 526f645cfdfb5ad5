/*
 * Holds one selectable work type: type and typeName are read-only, while select is a screen flag
 * that stays false until setSelect is called.
 */
package com.belneren.mexue.web.bean;

/**
 * A work type offered for a hand-copy work.
 */
public class UserInfoWorkTypeBean {

    private String type;
    private String typeName;
    private boolean select;

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
