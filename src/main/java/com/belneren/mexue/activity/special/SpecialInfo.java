/*
 * Read-only model of a special page: carousel images, introduction, grouped activity entries,
 * article tabs, help and share texts, and join tips. Nothing in the class assigns its fields, so
 * every getter returns the value as it was filled in from outside. A missing value comes back as
 * null, or as false for isPublicRegister.
 */
package com.belneren.mexue.activity.special;

import java.util.List;

public class SpecialInfo {
    /**
     * Each item carries a sort value, but this list is returned in whatever order it was filled.
     */
    private List<SpecialInfoHeadImgs> headImgs;
    private String share_title;
    private String introTitle;
    private boolean isPublicRegister;
    private String intro;
    private String hotArticleTabName;
    private String helpUrl;
    /**
     * Kept as a string here, unlike the boolean allowJoin on each SpecialInfoEntrys.
     */
    private String allowJoin;
    private String tip;
    private String share_tag_id;
    private String id;
    private String title;
    private String shareOutLink;
    private String shareOutDesc;
    /**
     * Each group carries its own title and its own list of entries.
     */
    private List<SpecialInfoActivitysEntrys> activityEntrys;
    private String regularContent;
    /**
     * Tab descriptors that can feed a tab layout, since SpecialInfoArticelTab implements
     * CustomTabEntity.
     */
    private List<SpecialInfoArticelTab> articelTab;
    private String share_desc;
    private String classRank;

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

    public String getHotArticleTabName() { return hotArticleTabName; }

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

    public String getRegularContent() { return regularContent; }

    public List<SpecialInfoArticelTab> getArticelTab() { return articelTab; }

    public String getShare_desc() { return share_desc; }

    public String getClassRank() { return classRank; }

    private String viewImgId;

    public String getViewImgId() {
        return viewImgId;
    }

    private String warnTip;

    public String getWarnTip() {
        return warnTip;
    }
}
