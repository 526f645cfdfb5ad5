/*
 * Event key strings meant as the eventkey argument of StatUtils. Every value has one underscore
 * that splits a prefix shared by a group of keys, such as login or findPassword, from the action
 * on that screen. The string, not the constant name, is what gets sent and what
 * StatUtils.getStatConfigValue looks up in the asset JSON. Values must therefore stay exactly as
 * written, case included, while constant names can change freely.
 */
package com.belneren.mexue.util;

/**
 * 事件key的常量
 */

public class StatEventKeys {
    /**
     * 设置密码（注册）
     */
    public static final String SET_PASSWORD_INPUT_PASSWORD = "setPassword_inputPassword";
    /**
     * The 400Tel action appears under three prefixes (setPassword, newUserRegister and
     * findPassword), so each screen's use is counted under its own key.
     */
    public static final String SET_PASSWORD_400_TEL = "setPassword_400Tel";
    public static final String SET_PASSWORD_SURE_REGISTER = "setPassword_sureRegister";
    /**
     * 新用户注册
     */
    public static final String NEW_USER_REGISTER_INPUT_PHONE = "newUserRegister_inputPhone";
    /**
     * The SMSlogin and findPassword groups below reuse action words such as inputPhone and
     * getSMSCode with their own prefixes, so these flows differ only in the part before the
     * underscore.
     */
    public static final String NEW_USER_REGISTER_GET_SMS_CODE = "newUserRegister_getSMSCode";
    public static final String NEW_USER_REGISTER_INPUT_SMS_CODE = "newUserRegister_inputSMSCode";
    public static final String NEW_USER_REGISTER_NEXT_BUTTON = "newUserRegister_nextButton";
    public static final String NEW_USER_REGISTER_400_TEL = "newUserRegister_400Tel";
    /**
     * 完善信息
     */
    public static final String COMPLETE_INFORMATION_RELATION = "completeInformation_relation";
    /**
     * HOME_COMPLETE_INFORMATION further down is a separate key under the home prefix and is not
     * part of this group.
     */
    public static final String COMPLETE_INFORMATION_NEXT = "completeInformation_next";
    /**
     * 添加班级
     */
    public static final String ADD_CLASS_INPUT_CLASS_CODE = "addClass_inputClassCode";
    public static final String ADD_CLASS_NEXT = "addClass_next";
    /**
     * 启动页
     */
    public static final String START_PASS = "start_pass";
    /**
     * start_Photo keeps a capital P while start_pass does not; the JSON lookup is case-sensitive,
     * so the exact spelling must match the asset.
     */
    public static final String START_PHOTO = "start_Photo";


    /**
     * 开屏广告：关闭、点击广告图
     */
    public static final String HOME_SHOW_AD_CLOSE = "homeShowAD_close";
    /**
     * The prefix homeShowAD carries an upper-case AD, which is part of the key.
     */
    public static final String HOME_SHOW_AD_PHOTO = "homeShowAD_Photo";
    /**
     * 首页
     */
    public static final String HOME_COMPLETE_INFORMATION = "home_completeInformation";
    public static final String HOME_HEAD_PHOTO = "home_headPhoto";
    public static final String HOME_BANNER = "home_banner";
    /**
     * home_Notification is the only home key with a capital letter right after the underscore.
     */
    public static final String HOME_NOTIFICATION = "home_Notification";
    public static final String HOME_SMALL_RED_FLOWER = "home_smallRedFlower";
    public static final String HOME_SUNSHINE_SPORTS = "home_sunshineSports";
    public static final String HOME_GROWTH_RECORD = "home_growthRecord";
    public static final String HOME_HOMEWORK = "home_homework";
    public static final String HOME_WISDOM_BUILDING = "home_wisdomBuilding";
    public static final String HOME_MI_MATH = "home_miMath";
    public static final String HOME_ACTIVITY_CENTER = "home_activityCenter";

    /**
     * 首页成长动态
     */
    public static final String HOME_FILTER_BUTTON = "home_filterButton";
    /**
     * These home_growth keys are distinct from growth_praise and growth_comment, which sit under
     * the growth prefix further down.
     */
    public static final String HOME_GROWTH_GIVE_LIKE = "home_growthGiveLike";
    public static final String HOME_GROWTH_COMMENT = "home_growthComment";
    public static final String HOME_GROWTH_HEAD_PHOTO = "home_growthHeadPhoto";
    public static final String HOME_GROWTH_PHOTO = "home_growthPhoto";
    /**
     * Tabbar层
     */
    public static final String TABBAR_HOME = "tabbar_home";

    /**
     * 登录：忘记密码、短信登录、新用户注册、登录按钮、输入手机号、输入密码、隐藏和显示密码
     */
    public static final String LOGIN_FORGOT_PASSWORD = "login_forgotPassword";
    /**
     * If a key passed to StatUtils.logConfiguredEvent has no entry in the asset JSON, the lookup
     * returns an empty string and nothing is sent, with no error raised.
     */
    public static final String LOGIN_LOGIN_BUTTON = "login_loginButton";
    /**
     * login_SMSlogin is an action on the login screen; the keys whose prefix is SMSlogin form
     * their own group below.
     */
    public static final String LOGIN_SMS_LOGIN = "login_SMSlogin";
    public static final String LOGIN_NEW_USER_REGISTER = "login_newUserRegister";
    public static final String LOGIN_HIDE_OR_SHOW_PASSWORD = "login_hideOrShowPassword";
    public static final String LOGIN_INPUT_PHONE = "login_inputPhone";
    public static final String LOGIN_INPUT_PASSWORD = "login_inputPassword";
    // 首页班级仪表
    public static final String METER_TWO_CLASS = "meter_twoClass";
    /**
     * METER_ONE_CLASS is declared later under its own heading; together with these, the meter
     * prefix has six keys, covering one to six.
     */
    public static final String METER_THREE_CLASS = "meter_threeClass";
    public static final String METER_FOUR_CLASS = "meter_fourClass";
    public static final String METER_FIVE_CLASS = "meter_fiveClass";
    public static final String METER_SIX_CLASS = "meter_sixClass";

    /**
     * The activityCenter prefix here and the home_activityCenter action are separate keys.
     */
    public static final String ACTIVITY_CENTER_OPEN_CAMPUS = "activityCenter_openCampus";
    public static final String ACTIVITY_CENTER_TRADITIONAL = "activityCenter_traditional";
    public static final String ACTIVITY_CENTER_ACTIVITY_LIST = "activityCenter_activityList";

    public static final String GROWTH_PRAISE = "growth_praise";
    public static final String GROWTH_COMMENT = "growth_comment";
    public static final String GROWTH_PUBLISH_GROWTH = "growth_publishGrowth";
    /**
     * The value reads growthMessgae rather than the constant's spelling, and lookups must use the
     * value as written.
     */
    public static final String GROWTH_GROWTH_MESSAGE = "growth_growthMessgae";

    /**
     * 发现
     */
    public static final String FIND_TOPIC = "find_topic";
    /**
     * find_mexueShop, find_mexueClass and find_homeSchool are actions under find; the mexueShop,
     * mexueClass and homeSchool prefixes below form groups of their own.
     */
    public static final String FIND_MEXUE_SHOP = "find_mexueShop";
    public static final String FIND_MEXUE_CLASS = "find_mexueClass";
    public static final String FIND_HOME_SCHOOL = "find_homeSchool";
    public static final String FIND_CAMPUS_STYLE = "find_campusStyle";
    public static final String FIND_FIND_LIST = "find_findList";
    // 主题
    public static final String TOPIC_HEADLINE = "topic_headline";
    public static final String TOPIC_LIST = "topic_list";
    public static final String TOPIC_BROWSE = "topic_browse";
    public static final String TOPIC_COMMENT = "topic_comment";
    // 密课
    public static final String MEXUE_CLASS_MORE_ALBUMS = "mexueClass_moreAlbums";
    public static final String MEXUE_CLASS_SORT = "mexueClass_sort";
    public static final String MEXUE_CLASS_CLASSIFICATION = "mexueClass_classification";
    // 密购
    public static final String MEXUE_SHOP_MY_ORDER = "mexueShop_myOrder";

    /**
     * TabBar层
     */
    public static final String TABBAR_GROWTH = "tabbar_growth";
    /**
     * TABBAR_HOME is declared earlier; together with these four, the tabbar prefix has five keys.
     */
    public static final String TABBAR_FIND = "tabbar_find";
    public static final String TABBAR_COMMUNICATION = "tabbar_communication";
    public static final String TABBAR_ME = "tabbar_me";

    /**
     * LeftDrawer增加和切换孩子
     */
    public static final String LEFT_DRAWER_ADD_CHILD = "leftDrawer_addChild";
    public static final String LEFT_DRAWER_CHANGE_CHILD = "leftDrawer_changeChild";
    /**
     * 小红花smallRedFlower
     */
    public static final String SMALL_RED_FLOWER_DEZHI_TIMEILAO = "smallRedFlower_dezhitimeilao";
    public static final String SMALL_RED_FLOWER_EVA_CHILDREN = "smallRedFlower_evaChildren";

    /**
     * 阳光体育sunSports
     */
    public static final String SUN_SPORTS_ADD_RUN = "sunSports_addRun";
    /**
     * The sunSports prefix differs from the home_sunshineSports action, so the home entry and the
     * actions inside are separate keys.
     */
    public static final String SUN_SPORTS_MODIFY_RUN = "sunSports_modifyRun";
    /**
     * 成长档案growthFile
     */
    public static final String GROWTH_FILE_SWITCH_TERMS = "growthFile_switchTerms";
    public static final String GROWTH_FILE_PERFECT_GROWTH = "growthFile_perfectGrowth";
    public static final String GROWTH_FILE_MAKING_GROWTH_FILE = "growthFile_makingGrowthFile";
    public static final String GROWTH_FILE_PHOTO_CAMERA_GROWTH = "growthFile_photoCameraGrowth";
    /**
     * Although it is listed with the growthFile keys, this value uses the perfectGrowth prefix.
     */
    public static final String PERFECT_GROWTH_SEE_PARENT_REPORT = "perfectGrowth_seeParentReport";

    public static final String GROWTH_FILE_REMAKE = "growthFile_remake";
    public static final String GROWTH_FILE_SEE = "growthFile_see";
    public static final String GROWTH_FILE_BUY = "growthFile_buy";
    public static final String GROWTH_FILE_SHARE = "growthFile_share";
    /**
     * 发布成长growth
     */
    public static final String PUBLISH_GROWTH_INPUT_GROWTH = "publishGrowth_inputGrowth";
    /**
     * The publishGrowth keys are separate from growth_publishGrowth, which sits under the growth
     * prefix.
     */
    public static final String PUBLISH_GROWTH_ADD_PIC = "publishGrowth_addPic";
    public static final String PUBLISH_GROWTH_SWITCH_LABEL = "publishGrowth_switchLabel";
    public static final String PUBLISH_GROWTH_ADD_TOPIC = "publishGrowth_addTopic";
    public static final String PUBLISH_GROWTH_ADD_ACTIVITY = "publishGrowth_addActivity";
    public static final String PUBLISH_GROWTH_RELEASE_SCOPE = "publishGrowth_releaseScope";

    /**
     * 首页仪表
     */
    public static final String METER_ONE_CLASS = "meter_oneClass";
    /**
     * 密购商品详情与支付
     */
    public static final String MEXUE_SHOP_SHOP_DETAIL = "mexueShop_shopDetail";
    /**
     * These share the mexueShop prefix with MEXUE_SHOP_MY_ORDER, declared above.
     */
    public static final String MEXUE_SHOP_BUY_NOW = "mexueShop_buyNow";
    public static final String MEXUE_SHOP_CHOOSE_PAY_TYPE = "mexueShop_choosePayType";
    public static final String MEXUE_SHOP_CONFIRM_PAY = "mexueShop_confirmPay";
    /**
     * 密圈层
     */
    public static final String HOME_SCHOOL_POPCORN = "homeSchool_popcorn";
    public static final String HOME_SCHOOL_MICRON_CIRCLE = "homeSchool_micronCircle";
    public static final String HOME_SCHOOL_STRONGEST_BRAIN = "homeSchool_strongestBrain";
    /**
     * 通讯
     */
    public static final String COMMUNICATION_ADDRESS_BOOK = "communication_addressBook";
    public static final String COMMUNICATION_NOTICE = "communication_notice";
    public static final String COMMUNICATION_MEXUE_KEFU = "communication_mexueKefu";
    public static final String COMMUNICATION_MEXUE_PUSH = "communication_mexuePush";


    /**
     * 我的
     */
    public static final String MY_SETTINGS = "my_settings";
    /**
     * The value my_avater is kept as written; a lookup with any other spelling would not match.
     */
    public static final String MY_AVATER = "my_avater";
    public static final String MY_MY_CHILDREN = "my_myChildren";
    public static final String MY_MY_COURSE = "my_myCourse";
    public static final String MY_APPLY_CHANGE_SCHOOL = "my_applyChangeSchool";
    public static final String MY_HELP_FEEDBACK = "my_helpFeedback";
    public static final String MY_SHARE_APP = "my_shareApp";
    /**
     * 短信登录
     */
    public static final String SMS_LOGIN_INPUT_PHONE = "SMSlogin_inputPhone";
    /**
     * The SMSlogin prefix starts with upper-case letters, unlike every other prefix here, which
     * begins in lower case.
     */
    public static final String SMS_LOGIN_GET_SMS_CODE = "SMSlogin_getSMSCode";
    public static final String SMS_LOGIN_INPUT_SMS_CODE = "SMSlogin_inputSMSCode";
    public static final String SMS_LOGIN_LOGIN_BUTTON = "SMSlogin_loginButton";
    public static final String SMS_LOGIN_ACCOUNT_PASSWORD = "SMSlogin_accountPassword";

    /**
     * 忘记密码
     */
    public static final String FIND_PASSWORD_INPUT_PHONE = "findPassword_inputPhone";
    /**
     * The findPassword keys include a backButton action that the registration and SMS login groups
     * lack.
     */
    public static final String FIND_PASSWORD_GET_SMS_CODE = "findPassword_getSMSCode";
    public static final String FIND_PASSWORD_INPUT_PASSWORD = "findPassword_inputPassword";
    public static final String FIND_PASSWORD_SET_PASSWORD = "findPassword_setPassword";
    public static final String FIND_PASSWORD_DONE_BUTTON = "findPassword_doneButton";
    public static final String FIND_PASSWORD_400_TEL = "findPassword_400Tel";
    public static final String FIND_PASSWORD_BACK_BUTTON = "findPassword_backButton";
}
