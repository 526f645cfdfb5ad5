/*
 * Describes one section of tags: a string id, a display name, an int count, a name colour string,
 * a selection flag and the TagChildBean rows inside it. Six string constants give fixed section id
 * codes. Only the id, name and selection flag have setters, so the other fields keep their initial
 * values unless something outside the class fills them.
 */
package com.belneren.mexue.main.bean;

import java.util.ArrayList;
import java.util.List;

public class PublishGrowthTypeBean {
    /**
     * These six codes are consecutive numeric strings from "1000" to "1005". Because they are
     * Strings, matching them against sectionTagId needs equals on the exact text, not a numeric
     * comparison.
     */
    public static final String TAGDE = "1000";
    public static final String TAGZHI = "1001";
    public static final String TAGTI = "1002";
    public static final String TAGMEI = "1003";
    public static final String TAGLAO = "1004";
    public static final String TAGZONGHE = "1005";

    private static final long serialVersionUID = 1L;

    private String sectionTagId = "";
    /**
     * sectionTagNum has no setter and no initializer, so it reads 0 unless filled from outside the
     * class.
     */
    private int sectionTagNum;
    private String sectionTagNameColor = "";
    private String sectionTagName = "";
    /**
     * The selection flag starts false and is the only state a screen can toggle here, through
     * setSelected.
     */
    private boolean isSelected;
    /**
     * The list starts empty and has no setter, and getContentArray returns this same instance, so
     * adding to the returned list changes the bean itself.
     */
    private List<TagChildBean> contentArray = new ArrayList<>();

    public String getSectionTagId() {
        return sectionTagId;
    }

    public void setSectionTagId(String sectionTagId) {
        this.sectionTagId = sectionTagId;
    }

    public String getSectionTagNameColor() {
        return sectionTagNameColor;
    }

    public String getSectionTagName() {
        return sectionTagName;
    }

    public void setSectionTagName(String sectionTagName) {
        this.sectionTagName = sectionTagName;
    }

    public List<TagChildBean> getContentArray() {
        return contentArray;
    }

    public int getSectionTagNum() {
        return sectionTagNum;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
