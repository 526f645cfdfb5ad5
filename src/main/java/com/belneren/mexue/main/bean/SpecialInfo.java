/*
 * Holds the details of one special page as read-only values: strings for title, intro, tips and
 * links, share texts, and lists of head images, activity entry groups and article tabs. There are
 * no setters, so every field keeps its Java default unless filled from outside the class.
 * Reference fields default to null, including every list.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class SpecialInfo {

    private String id;
    private String title;
    private String hotArticleTabName;
    /**
     * The share_title, share_desc and share_tag_id fields keep their underscores, and their
     * getters copy them as getShare_title and so on. Renaming a field therefore also renames its
     * accessor.
     */
    private String share_title;
    private List<SpecialInfoHeadImgs> headImgs;
    private String shareOutDesc;
    private String introTitle;
    private String intro;
    private String helpUrl;
    private String shareOutLink;
    private String tip;
    private String regularContent;
    /**
     * allowJoin is a String here, while SpecialInfoEntrys declares a field of the same name as
     * boolean, so the two values cannot be compared directly.
     */
    private String allowJoin;
    /**
     * This is the only primitive field, so it reads false rather than null when unset.
     */
    private boolean isPublicRegister;
    private String share_desc;
    /**
     * The activityEntrys and articelTab lists may be null, so a caller that builds tabs or entry
     * grids from them has to check for null first.
     */
    private List<SpecialInfoActivitysEntrys> activityEntrys;
    private List<SpecialInfoArticelTab> articelTab;
    private String share_tag_id;
    private String classRank;
    private String viewImgId;
    private String warnTip;

    public List<SpecialInfoHeadImgs> getHeadImgs() {
        return headImgs;
    }

    public String getIntroTitle() {
        return introTitle;
    }

    public String getIntro() {
        return intro;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHotArticleTabName() {
        return hotArticleTabName;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getTip() {
        return tip;
    }

    public String getAllowJoin() {
        return allowJoin;
    }

    public boolean isPublicRegister() {
        return isPublicRegister;
    }

    public List<SpecialInfoActivitysEntrys> getActivityEntrys() {
        return activityEntrys;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_tag_id() {
        return share_tag_id;
    }

    public String getShareOutDesc() {
        return shareOutDesc;
    }

    public String getShareOutLink() {
        return shareOutLink;
    }

    public String getRegularContent() {
        return regularContent;
    }

    public List<SpecialInfoArticelTab> getArticelTab() {
        return articelTab;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getClassRank() {
        return classRank;
    }

    public String getViewImgId() {
        return viewImgId;
    }

    public String getWarnTip() {
        return warnTip;
    }
}
