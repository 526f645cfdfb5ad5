/*
 * Holds one activity entry as read-only values: a URL, an image id, a title, a parameter, three
 * flag strings, a boolean join flag and a type code.
 */
package com.belneren.mexue.main.bean;

public class SpecialInfoEntrys {
    private String entryUrl;
    /**
     * This field name starts with a capital E, unlike the rest, while its getter is getEntryImgId.
     */
    private String EntryImgId;
    private String entryTitle;
    private String entryParam;
    /**
     * isRecommend, isHot and isNew are Strings and can be null, whereas allowJoin is a primitive
     * boolean that reads false when unset.
     */
    private String isRecommend;
    private String isHot;
    private String isNew;
    private boolean allowJoin;
    private String entryTypeCode;

    public String getEntryParam() {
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
