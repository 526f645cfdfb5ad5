/*
 * Groups on/off switches for several home-page entries, most paired with display text and a target
 * URL, plus a math page URL and a nested log-upload setting. Every boolean defaults to false, and
 * every String and the nested object default to null. So an entry missing from the data reads as
 * closed, with no text or link. There are no setters; values come from outside.
 */
package com.belneren.mexue.main.bean;

import com.belneren.mexue.model.settiing.IfOpenNativeLogUpload;

/**
 * 【赛事公告，我爱数学，我的课程,点击伸手】item数据接口bean
 */
public class MexueConfigInfoRes {
    private boolean isOpenNoticeList;//赛事公告
    private String noticeListText;
    private String noticeListUrl;

    private boolean isOpenMyHelp;//优点伸手
    private String myHelpText;
    private String myHelpUrl;

    private boolean isOpenMyActive;//亲子活动item
    private String myActiveText;
    private String myActiveUrl;

    private String mexueMathUrl;//我爱数学


    /**
     * HomeOtherData also has isOpenMyCourse. The two beans are filled separately, and nothing here
     * keeps them in step.
     */
    private boolean isOpenMyCourse;//用于控制首页我的课程入口是否开启
    private boolean ifOpenParentIntegralChaetosema;//妙花儿字段
    private boolean ifOpenGrowthMedal;//用于控制首页是否有成长 勋章功能
    /**
     * An object, not a flag, so getIfOpenNativeLogUpload() returns null when the key is absent and
     * must be checked before use.
     */
    private IfOpenNativeLogUpload ifOpenNativeLogUpload;//原生日志上传开关

    /**
     * Unlike the other entries, this one carries a second text, the tips text, besides its label
     * and URL.
     */
    private boolean isOpenCommunityList;//【M08】嗨森林
    private String communityListText;
    private String communityListTipsText;
    private String communityListUrl;


    public boolean isOpenNoticeList() {
        return isOpenNoticeList;
    }

    public String getNoticeListText() {
        return noticeListText;
    }

    public String getNoticeListUrl() {
        return noticeListUrl;
    }

    public boolean isOpenMyHelp() {
        return isOpenMyHelp;
    }

    public String getMyHelpText() {
        return myHelpText;
    }

    public String getMyHelpUrl() {
        return myHelpUrl;
    }

    public boolean isOpenMyActive() {
        return isOpenMyActive;
    }

    public String getMyActiveText() {
        return myActiveText;
    }

    public String getMyActiveUrl() {
        return myActiveUrl;
    }

    public boolean isOpenMyCourse() {
        return isOpenMyCourse;
    }

    public boolean isIfOpenParentIntegralChaetosema() {
        return ifOpenParentIntegralChaetosema;
    }

    public boolean isIfOpenGrowthMedal() {
        return ifOpenGrowthMedal;
    }

    public String getMexueMathUrl() {
        return mexueMathUrl;
    }

    public IfOpenNativeLogUpload getIfOpenNativeLogUpload() {
        return ifOpenNativeLogUpload;
    }

    public boolean isOpenCommunityList() {
        return isOpenCommunityList;
    }

    public String getCommunityListText() {
        return communityListText;
    }

    public String getCommunityListTipsText() {
        return communityListTipsText;
    }

    public String getCommunityListUrl() {
        return communityListUrl;
    }
}
