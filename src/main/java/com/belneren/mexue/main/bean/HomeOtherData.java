/*
 * Carries the home page's other block: boolean switches that open or close entries, the URLs those
 * entries lead to, a term id and an activity-dialog mode. There are no setters, so values come
 * from outside. A primitive flag missing from the data stays false, and a missing String stays
 * null. Most getters are plain reads of one field each.
 */
package com.belneren.mexue.main.bean;

/**
 * 【编码】other模块数据bean
 */

public class HomeOtherData {
    /**
     * Message text kept beside the isCloseEasemob flag; null when absent.
     */
    private String closeEasemobMessage;
    private String termId;//学期id
    private String couponCenterUrl;
    /**
     * A String rather than an int, so the modes are compared as text. When absent it is null, not
     * "0".
     */
    private String isActivityDlg;//是否展开活动弹窗 0默认  1开启弹窗  2不支持7天展示， 3，不展示某个活动弹窗
    private boolean isOpenTop100;//明星学科
    private boolean isCloseEasemob;//是否关闭环信
    private boolean isOpenMyWallet;//【M20】小U存币布局
    private boolean isOpenMyVr;//用于控制首页虚拟宠物入口是否开启
    private boolean isOpenYpBtn;//【M15】是否展示“幼评”
    private boolean hasNoticeRedDot;//消息中心显示红点
    private boolean isOpenMyNotice;//【M21】消息中心item
    private boolean isOpenGrowthTime;//【M24】顽皮时光
    private boolean isOpenTask;//【M29】
    private String myCouponUrl;
    private boolean isOpenMyVoice;//宝贝语音
    private boolean isOpenCouponCenter;//优惠券
    /**
     * A boxed Boolean, unlike the other flags, so an absent value stays null. Unboxing
     * getIsVideoReferer() into a boolean then throws NullPointerException, so callers must tell
     * null from false.
     */
    private Boolean isVideoReferer;
    private String myWalletUrl;//小U存币跳转
    private boolean isOpenMyCoupon;//【M31】
    private boolean isOpenMyCourse;//用于控制首页我的课程入口是否开启
    private boolean isOpenPayMember; //展示付费活动入口权限（家长）

    /**
     * Getters for primitive flags return false when the key was absent, so a missing switch reads
     * as off.
     */
    public boolean isOpenTask() {
        return isOpenTask;
    }

    public boolean isOpenMyCoupon() {
        return isOpenMyCoupon;
    }

    public String getMyCouponUrl() {
        return myCouponUrl;
    }

    public boolean isOpenCouponCenter() {
        return isOpenCouponCenter;
    }

    public String getCouponCenterUrl() {
        return couponCenterUrl;
    }

    public Boolean getIsVideoReferer() {
        return isVideoReferer;
    }

    public String getTermId() {
        return termId;
    }

    public String getIsActivityDlg() {
        return isActivityDlg;
    }

    public boolean isOpenMyVr() {
        return isOpenMyVr;
    }

    public boolean isOpenMyCourse() {
        return isOpenMyCourse;
    }

    public boolean isOpenMyWallet() {
        return isOpenMyWallet;
    }

    public String getMyWalletUrl() {
        return myWalletUrl;
    }

    public boolean isOpenTop100() {
        return isOpenTop100;
    }

    public boolean isCloseEasemob() {
        return isCloseEasemob;
    }

    public String getCloseEasemobMessage() {
        return closeEasemobMessage;
    }

    public boolean isOpenMyVoice() {
        return isOpenMyVoice;
    }

    public boolean isOpenPayMember() {
        return isOpenPayMember;
    }

    public boolean isOpenMyNotice() {
        return isOpenMyNotice;
    }

    public boolean isHasNoticeRedDot() {
        return hasNoticeRedDot;
    }

    public boolean isOpenYpBtn() {
        return isOpenYpBtn;
    }

    public boolean isOpenGrowthTime() {
        return isOpenGrowthTime;
    }
}
