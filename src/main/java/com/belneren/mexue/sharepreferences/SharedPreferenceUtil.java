/*
 * Static helpers over the app's default SharedPreferences, together with the string keys that
 * other code stores under. The preferences object is fetched lazily from
 * SampleApplicationLike.mContext on first use, so that context must be set before any call. Each
 * put opens a fresh Editor and commits synchronously, and the one-argument getters fall back to an
 * empty string, 0 or 0L when a key is missing. logoutClear and modifyChildClear blank the session
 * keys and call clear on related singletons.
 */
package com.belneren.mexue.sharepreferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belneren.mexue.login.bean.LoginBean;
import com.belneren.mexue.tinker.SampleApplicationLike;

public class SharedPreferenceUtil {
    private static final String APPLICATION_PREFERENCES = "app_prefs";
    /**
     * This key, like TOKEN, SUBUSERID, DEVICEID, IS_FIRST_OPEN, REPORTREASON, REMEMBER_ACCOUNT and
     * USERID, is public and not final, so assigning to it changes the key that every later read
     * and write uses.
     */
    public static String APP_VERSION = "APP_VERSION";
    public static final String CAMERA_REMIND = "camera_remind";
    //token
    public static String TOKEN = "token";
    public static String SUBUSERID="subUserId";
    public static String DEVICEID = "deviceId";
    public static String IS_FIRST_OPEN = "is_first_open";

    /**
     * Changing a key literal makes existing installs lose the value saved under the old name,
     * since nothing here migrates keys.
     */
    public static final String GRADECODE = "grade_code";
    public static final String PRESS_STU_PORTRAIT = "press_stu_portrait";
    public static final String FRIST_GROWTH = "frist_growth";
    public static final String IS_CLASSIDS_CHANGED = "is_classids_changed";

    private static SharedPreferences pref;

    /**
     * Cached default preferences, filled by getInstance on first use and reused afterwards.
     */
    private static SharedPreferences mSharedPreferences;

    public static String REPORTREASON = "report_reason";

    /**
     * Neither clearing helper blanks this key; logoutClear only calls clear on the LoginBean
     * instance.
     */
    public static final String LOGININFO = "loginInfo";
    /**
     * Blanked by both logoutClear and modifyChildClear.
     */
    public static final String USERINFO = "userInfo";
    public static final String UPDATAGROWTH = "updata_growth";
    public static  String REMEMBER_ACCOUNT = "rememberAccount";
    public static final String REMEMBER_PASSWORD = "remember_password";
    public static final String REMEMBER_NUMBER = "remember_number";



    private static SharedPreferences.Editor editor;
    public static final String POINT_TIME = "point_time";
    public static final String TAG_TIME = "tag_time";
    public static final String TOPICOPENTIME = "topic_open_time";
    /**
     * 用户的id
     */
    public static String USERID = "userId";
    public static final String DEVICEACCOUNT= "deviceAccount";
    public static final String APP_CODE = "app_code";


    /**
     *孩子的id
     */
    public static final String CURRENTCHILDID="currentChildId";
    public static final String ISSHOWGUAID = "version_4.0.0";//共享账户版本号
    public static final String ISSHOWEDURL="IsShowUrl";

    //设置的缓存
    public static final String SETTINGKEY = "setting";
    public static final String SETTING_BACKGROUND = "setting_background";

    /**
     * 首页的活动链接 和对应的孩子ID
     */
    public static final String HOMEACTIVITYSURLANDCHILDID = "home_activitys_url_and_childid";

    /*判断是否自动签发*/
    public static final String ISAUTOMATIC="isAutomatic";
    public static final String NATIVEPICFILEURL = "native_pic_file_url";

    /**超越积分**/
    public static final String ISOPEN_INTEGRAL = "isopen_integal";
    public static final String SETTING_FLOWER_NAME = "myIntegralText";
    public static final String INTERGRAL_URL = "myIntegralUrl";

    /**发送鲜花**/
    public static final String SEND_FLOWER_TITLE = "sendFlowerTitle";//鲜花标题
    public static final String SEND_FLOWER_URL = "sendFlowerUrl";//鲜花地址
    public static final String SEND_FLOWER_PUSH_URL = "sendFlowerPushUrl";//鲜花推送

    /**我的活动**/
    public static final String ISOPEN_MY_ACTIVE = "isopenMyAative";
    public static final String MY_ACTIVE_URL = "myActiveUrl";

    /**我的帮助**/
    public static final String ISOPEN_MY_HELP = "isopenMyHelp";
    public static final String MY_HELP_URL = "myHelpUrl";

    /**数学专题**/
    public static final String MATH_HOME_URL = "math_home_url";

    /**公告列表**/
    public static final String ISOPEN_NOTICE_LIST = "isopenNoticeList";//公告列表是否展示的值
    public static final String NOTICE_LIST_URL = "noticeListUrl";//公告列表链接的值

    /**会讲小学**/
    public static final String MMATH_URL = "mmathUrl";

    /**红点**/
    public static final String HONOR_RED_POINT = "honor_red_point";
    public static final String HONOR_RED_POINT_TIME= "honor_red_point_time";

    /**首页上方的按钮**/
    public static final String SHE_IS_OPEN = "isOpen";
    public static final String SHE_TITLE = "sHeTitle";
    public static final String SHE_CONT = "sHeCont";
    public static final String SHE_URL = "sHeUrl";

    public static final String IS_GRADUATE_REQUESTED = "is_graduate_requested";

    /**点击孩子头像展示的引导页或图片**/
    public static final String FLOWER_MESSAGE = "sendFlowerMessage";
    public static final String FLOWER_BUTTON_MESSAGE = "sendFlowerButtonMessage";
    public static final String FLOWER_NEXT_TIME = "sendFlowerNextTime";
    public static final String CHECK_ALL_FLOWERS = "check_all_flowers";
    public static final String IS_OPEN_YP = "is_open_yp";

    public static final String IS_OPEN_GROWTH_TIME = "isOpenGrowthTime";

    /** 聊天黑名单群 **/
    public static final String CHAT_BLACK = "chat_black_groupids";
    public static final String CHAT_KUO_SUB = "chat_kuo_sub";
    public static final String IF_OPEN_CHAT_LOG_UPLOAD = "ifOpenChatLogUpload";
    public static final String IF_OPEN_PHOTO_LOG_UPLOAD = "ifOpenPhotoLogUpload";
    public static final String IF_OPEN_FEEDBACK_LOG_UPLOAD = "ifOpenFeedBackLogUpload";
    public static final String IF_OPEN_GROWTH_LOG_UPLOAD = "ifOpenGrowthLogUpload";
    public static final String IF_OPEN_GROWTH_MEDAL = "if_open_growth_medal";
    /**** Hw提交作业黑名单功能***/
    public static final String IF_OPEN_HOMEWORK_COMMIT = "ifOpenHomeworkCommit";

    public static final String MESSAGE_ITEM_LONGCLICK = "messageItemLongClick";//是否去掉长按消息

    public static final String MY_OPEN_EASEMOB = "isCloseEasemob"; //是否是打开环信的

    public static final String MY_OPEN_EASEMOB_MESSAGE = "closeEasemobMessage"; //环信提示文字

    public static final String LAST_TIME_REMIND_SLEEP = "time_late_remind";
    public static final String TH_CHANGE_CLASS = "teacher_relieve_Class";
    public static final String HAS_NOTICE_RED_DOT = "hasNoticeRedDot";

    public static final String SHAREPREFERENCE_KEY_GET_ICON = "get_icon";
    public static final String SHAREPREFERENCE_KEY_GET_ICON_NEW = "get_icon_new";
    /***
     * 电子书架默认的文字需要请求时下发
     * ***/
    public static final String REFRESH_DEFAULT_TEXT = "refresh_default_text";

    /**
     * 更多下面的我的钱包
     */
    public static final String MY_OPEN_WALLET = "isOpenMyWallet";
    public static final String MY_OPEN_WALLET_URL = "MyWalletUrl";

    /********我的中几个功能***********/
    public static final String MY_OPEN_PAY_MEMBER = "isOpenPayMember";//付费会员
    public static final String MY_OPEN_PAY_NOTICE = "isOpenMyNotice";//我的公告
    public static final String MY_OPEN_VR = "isOpenMyVr";//VR功能
    public static final String MY_OPEN_VOICE = "isOpenMyVoice";//语音功能
    public static final String IS_SHOW_MY_COURSE = "IS_SHOW_MY_COURSE";

    public static final String CONTACT_PHONE = "contact_phone";//客服电话
    public static final String CHILD_PARENT = "child_parent";//共享孩子家长

    public static final String CCDRMSERVERPORT = "DrmServerPort";

    public static final String NOTICE_LIST_TEXT = "noticeListText";
    public static final String MY_HELP_TEXT = "myHelpText";
    public static final String MY_ACTIVE_TEXT = "myActiveText";

    /**哪个页面是第一次加载**/
    public static final String IS_SHOW_GUIDE_GROW = "is_show_guide_grow";
    public static final String IS_SHOW_GUIDE_CHAT = "is_show_guide_chat";
    public static final String IS_SHOW_GUIDE_MY = "is_show_guide_my";

    public static final String IS_OPEN_MY_COUPON = "isOpenMyCoupon";
    public static final String MY_COUPON_URL = "myCouponUrl";
    public static final String IS_OPEN_COUPON_CENTER = "isOpenCouponCenter";
    public static final String COUPON_CENTER_URL = "couponCenterUrl";

    public static final String STAMINA_CARD_URL = "staminaCardUrl";
    public static final String GOLD_INTEGRAL_DETAIL_URL = "goldIntegralDetailUrl";

    /**
     * 更新成长的标签
     */
    public static final String Growth_TAG = "groeth_tag";
    public static final String IS_OPEN_MY_COURSE = "is_open_my_course";

    /**
     * 启动页的广告
     **/
    public static final String WELCOME_ADS_ID = "WELCOME_ADS_ID";
    public static final String WELCOME_ADS_JUMP_URL = "WELCOME_ADS_JUMP_URL";
    public static final String WELCOME_ADS_TITLE = "WELCOME_ADS_TITLE";
    public static final String WELCOME_ADS_PICTYPE = "WELCOME_ADS_PICTYPE";

    /**成长记录页面每天第一次打开的时间*/
    public static final String GROWTHTIMEREDSHOW = "growth_time_red_show";

    /**成长个人页面上一次请求成长记录的类型*/
    public static final String LAST_TIME_REQUEST_GROWTH_TYPE = "last_time_request_growth_type";

    public static final String SCHEDULE_LOCAL_DATA = "schedule_local_data";
    public static final String SCHEDULE_LOCAL_DATA_COUNT = "SCHEDULE_LOCAL_DATA_COUNT";

    /**
     * Fetches the default preferences for the app context on the first call and caches them; later
     * calls return that cached object.
     */
    private static SharedPreferences getInstance() {
        if (mSharedPreferences == null) {
            synchronized (SharedPreferenceUtil.class) {
                mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(SampleApplicationLike.mContext);
            }
        }
        return mSharedPreferences;
    }

    /** 打印缓存信息 */
    public static void print() {
        // Writes every stored key and value to standard output.
        System.out.println(getInstance().getAll());
    }

    /** 退出清理缓存 */
    public static void logoutClear() {
        // Calls clear on the user information and login singletons, then overwrites five keys with
        // empty strings. The keys are blanked, not removed, so contains still reports them, and
        // getString(key) gives an empty string whether a key was blanked or never set.
        UserInformation.getInstance().clear();
        LoginBean.getInstance().clear();
        SharedPreferenceUtil.putString(USERINFO,"");
        SharedPreferenceUtil.putString(TOKEN,"");
        SharedPreferenceUtil.putString(USERID,"");
        // The cached SettingInfoBean object is not reset here; only its clear makes getInstance
        // parse this key again.
        SharedPreferenceUtil.putString(SETTINGKEY,"");
        SharedPreferenceUtil.putString(CURRENTCHILDID,"");
    }

    /**
     * Like logoutClear, but it keeps the login singleton, the settings JSON and the current child
     * id, and blanks only the user info, token and user id.
     */
    public static void modifyChildClear() {
        UserInformation.getInstance().clear();
        SharedPreferenceUtil.putString(USERINFO,"");
        SharedPreferenceUtil.putString(TOKEN,"");
        SharedPreferenceUtil.putString(USERID,"");
    }

    /**
     * Each call builds a new Editor and commits it synchronously on the calling thread, so the
     * call returns only after the disk write.
     */
    public static void putString(String key, String value) {
        getInstance().edit().putString(key, value).commit();
    }

    /**
     * A missing key reads as an empty string, the same as a key that logoutClear blanked.
     */
    public static String getString(String key) {
        return getInstance().getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getInstance().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        getInstance().edit().putInt(key, value).commit();
    }

    /**
     * A missing key reads as 0; use the two-argument form when 0 is a real stored value.
     */
    public static int getInt(String key) {
        return getInstance().getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getInstance().getInt(key, defValue);
    }

    /**
     * putBoolean unboxes the value, so passing null throws NullPointerException.
     */
    public static void putBoolean(String key, Boolean value) {
        getInstance().edit().putBoolean(key, value).commit();
    }

    public static void putLong(String key, long value) {
        getInstance().edit().putLong(key, value).commit();
    }

    /**
     * A missing key reads as 0L; a key stored with putInt makes this throw ClassCastException,
     * because SharedPreferences does not convert between int and long.
     */
    public static long getLong(String key) {
        return getInstance().getLong(key, 0);
    }

    /**
     * The caller must supply the default, since there is no one-argument boolean getter.
     */
    public static boolean getBoolean(String key, boolean value) {
        return getInstance().getBoolean(key, value);
    }

    /**
     * Removes the entry whatever its stored type, despite the method name.
     */
    public static void removeString(String key) {
        getInstance().edit().remove(key).commit();
    }

    /**
     * Exposes the same cached instance for direct access, such as batching several edits into one
     * commit.
     */
    public static SharedPreferences getSharedPreferences() {
        return getInstance();
    }
}
