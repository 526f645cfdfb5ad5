/*
 * One selectable tag: an id and a name plus the seleted flag, which starts false. All three fields
 * can be read and changed through their getters and setters.
 */
package com.belneren.mexue.main.bean;

public class FilterList {
    private String tagId;
    private String tagName;
    private boolean seleted;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }
}
