/*
 * Integer codes that name each page-to-native action. JsBridge sends them through
 * WebCallback.onAction, and WebCallbackDispatcher uses them as map keys, so each value must be
 * distinct and each code reaches at most one listener. The high hex digit sets the group: for
 * example, 0x7001 is 28673, just above the 28672 base named for its group.
 */
package com.belneren.mexue.web;

/**
 * 用于父子页面JS交互的identification
 */
public class WebActionCodes {

    //20xxx  分享&&支付 20480
    public static final int WEB_TITLE = 0x5001;
    public static final int SHARE_DIALOG = 0x5002;
    public static final int SHARE_RECORD = 0x5003;
    public static final int PAY = 0x5004;
    /**
     * These codes sit in the 0x6000 range (base 24576), after the 0x5xxx share and pay codes under
     * the same heading.
     */
    public static final int SHARE_GROWTH = 0x6003;
    public static final int CALL_CHAT = 0x6004;
    public static final int BACK_TO_GROWTH = 0x6005;
    public static final int ACTION_STATISTIC = 0x6006;
    public static final int BACK_ACTION = 0x6007;

    //28xxx  作业、签到  28672
    public static final int HOMEWORK_RANK = 0x7001;
    public static final int CHECKPOINT = 0x7002;
    public static final int START_MUSIC = 0x7003;
    public static final int STOP_MUSIC = 0x7004;
    public static final int UPLOAD_IMAGE = 0x7005;

    //32xxx  文章、培训  32768
    public static final int SIGN_UP = 0x8001;
    public static final int EDIT_ARTICLE = 0x8002;
    public static final int REDIRECT_NEW_PAGE = 0x8003;

    //36xxx  课程、活动  36864
    public static final int MY_COURSE = 0x9001;
    public static final int QUANPIN_COURSE = 0x9002;
    public static final int PLAY_VIDEO = 0x9003;
    public static final int DOWNLOAD_IMAGE = 0x9004;
    public static final int PLAY_AUDIO = 0x9005;
    public static final int VR_IMAGE = 0x9006;
    public static final int SHOOT = 0x9007;
    public static final int HIDE_TOP_CLOSE = 0x9008;
    public static final int UPLOAD_PROOF = 0x9009;

    /**
     * The literals read like decimal but are hex: 0x9009 is 36873 and 0x9010 is 36880, a step of
     * seven, with no code on the values between.
     */
    public static final int TOPIC = 0x9010;
    public static final int UPLOAD_IMAGE_NEW = 0x9011;
    public static final int UPLOAD_VOICE = 0x9012;
    public static final int SPRING_VOTE_DETAIL = 0x9013;
    public static final int SPRING_APP_UPLOAD = 0x9014;
    public static final int SPRING_PC_UPLOAD = 0x9015;

    public static final int SCAN = 0x9016;
    public static final int PARTICIPATE_READER = 0x9017;
    public static final int SWITCH_SCREEN = 0x9018;
    public static final int REDIRECT_NEW_WEB = 0x9019;

    public static final int PAID_MEMBER = 0x9020;
    public static final int WISDOM_TEAM = 0x9021;
    public static final int WISDOM_TEAM_PUBLISH = 0x9022;
    public static final int RECORD_HISTORY = 0x9023;
    public static final int NOTIFY_SUBSCRIBE = 0x9024;
    public static final int SUNSHINE_SPORTS = 0x9025;

    public static final int ANNEX_DOCUMENT = 0x9026;
    public static final int CHOOSE_NUMBER_OF_PIC = 0x9027;
    public static final int GROWTH_ARCHIVES = 0x9028;
    public static final int TRADITIONAL_CULTURE = 0x9029;
    /**
     * New codes go after the last 0x90xx value. Reusing a number would make the dispatcher keep
     * only the first listener registered for it.
     */
    public static final int ADD_CLASS_PAGER = 0x9030;
    public static final int METERS_COMPLETE = 0x9031;
}
