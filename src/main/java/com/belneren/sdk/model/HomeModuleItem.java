/*
 * A home page module that can hold the data of any module kind in one flat class, with code saying
 * which kind it is. No field is assigned in this class and none has a setter, so each getter
 * returns null for any part left unfilled, and a list reads null rather than empty. A reader
 * should use and null-check only the fields that match code.
 */
package com.belneren.sdk.model;

import java.util.List;

/**
 * 首页的一个模块, code 区分模块类型, 各模块的数据放在对应字段中
 */
public class HomeModuleItem {

    private String code;
    private String extend;
    private String activityTitle;
    private String courseTitle;
    private String shopTitle;
    private String wonderfulTitle;
    private String moreUrl;
    private HomeSearchInfo homeSearchInfo;
    private List<HomeCoreInfo> homeCoreInfos;
    /**
     * Banners, the banner ad and the wonderful items all reuse ImgAndLink, so they share its
     * image, link and target fields.
     */
    private List<ImgAndLink> homeBannerInfos;
    /**
     * A single object, unlike the banner list just above it.
     */
    private ImgAndLink homeBannerAdvertInfo;
    private HomeBlackboardInfo homeBlackboardInfo;
    /**
     * homeCoreInfos holds this package's HomeCoreInfo, while HomeVasInfo extends the base bean
     * directly; the two lists share that base type, but neither element type is the other.
     */
    private List<HomeVasInfo> homeVasInfos;
    private List<HomeActivityInfo> homeActivityInfos;
    private HomeAdvertisementInfo homeAdvertisementInfo;
    private List<HomeCourseInfo> homeCourseInfos;
    private List<HomeContentInfo> homeContentInfos;
    private List<HomeRecommendInfo> homeRecommendInfos;
    private List<HomeShopInfo> homeShopInfos;
    private List<ImgAndLink> homeWonderfulInfos;
    private List<TopicItem> topicInfo;
    /**
     * A plain String, unlike the object or list bodies of the other modules.
     */
    private String mallEntranceInfo;

    public String getCode() {
        return code;
    }

    public String getExtend() {
        return extend;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public String getWonderfulTitle() {
        return wonderfulTitle;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public HomeSearchInfo getHomeSearchInfo() {
        return homeSearchInfo;
    }

    public List<HomeCoreInfo> getHomeCoreInfos() {
        return homeCoreInfos;
    }

    public List<ImgAndLink> getHomeBannerInfos() {
        return homeBannerInfos;
    }

    public ImgAndLink getHomeBannerAdvertInfo() {
        return homeBannerAdvertInfo;
    }

    public HomeBlackboardInfo getHomeBlackboardInfo() {
        return homeBlackboardInfo;
    }

    public List<HomeVasInfo> getHomeVasInfos() {
        return homeVasInfos;
    }

    public List<HomeActivityInfo> getHomeActivityInfos() {
        return homeActivityInfos;
    }

    public HomeAdvertisementInfo getHomeAdvertisementInfo() {
        return homeAdvertisementInfo;
    }

    public List<HomeCourseInfo> getHomeCourseInfos() {
        return homeCourseInfos;
    }

    public List<HomeContentInfo> getHomeContentInfos() {
        return homeContentInfos;
    }

    public List<HomeRecommendInfo> getHomeRecommendInfos() {
        return homeRecommendInfos;
    }

    public List<HomeShopInfo> getHomeShopInfos() {
        return homeShopInfos;
    }

    public List<ImgAndLink> getHomeWonderfulInfos() {
        return homeWonderfulInfos;
    }

    public List<TopicItem> getTopicInfo() {
        return topicInfo;
    }

    public String getMallEntranceInfo() {
        return mallEntranceInfo;
    }
}
