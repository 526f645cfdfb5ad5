/*
 * Holds one tag row: a name and an id, both read-only and null unless filled.
 */
package com.belneren.mexue.main.bean;

public class TagChildBean {
    private String rowTagName;
    private String rowTagId;

    public String getRowTagName() {
        return rowTagName;
    }

    public String getRowTagId() {
        return rowTagId;
    }
}
