/*
 * Single entry in a special page's grid, carrying display flags, its target URL or native
 * parameter, a type code that SpecialContentHeader switches on, and whether joining is allowed.
 */
package com.belneren.mexue.activity.special;

public class SpecialInfoEntrys {
    private String entryTitle;
    private String EntryImgId;
    private String isNew;
    private String isRecommend;
    private String isHot;
    private String entryUrl;
    private String entryTypeCode;
    /**
     * Stays false unless filled in, and a false value makes the header show its tip instead of
     * navigating.
     */
    private boolean allowJoin;
    private String entryParam;

    protected String getEntryParam() {
        return entryParam;
    }

    public String getEntryTitle() {
        return entryTitle;
    }

    public String getEntryImgId() {
        return EntryImgId;
    }

    public String getEntryUrl() {
        return entryUrl;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public String getIsHot() {
        return isHot;
    }

    public String getIsNew() {
        return isNew;
    }

    public boolean isAllowJoin() {
        return allowJoin;
    }

    public String getEntryTypeCode() {
        return entryTypeCode;
    }
}
