/*
 * Keeps string keys for usage statistics and a short in-memory trail of recent page starts and
 * ends, which is used to build crash-report text. initUMeng must run first, because it creates the
 * shared list that addLogStack, getLogStackNames and getLogStackNameValue all read or change.
 * onPageStart and onPageEnd add labelled, timestamped entries to the trail, and addLogStack drops
 * the oldest entry once the list grows past its limit. reportUncaughtedError then gathers the
 * throwable's stack traces, the trail in two formats and the user's phone into one text.
 * getDeviceInfo separately builds a JSON string holding a MAC address and the best available
 * device identifier.
 */
package com.belneren.mexue.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.TimeUtils;
import com.belneren.mexue.vollbean.TokUseriChSingle;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 友盟统计统一管理类
 */
public class UMengUtils {
    
    /**
     * Keys in this block use dotted lower-case paths grouped by screen area, such as chat, honor
     * and growth, and the side comments name the screen each one counts.
     */
    public static final String HOMEWROK_PAR_ACTI="chat.homework";//作业
    public static final String HISTOR_NOTICE_PAR_ACTI="chat.notice";//历史通知
    public static final String GROUPGRADE_SELF_ACTI="chat.contact.groups";//从群组列表进入群聊的聊天页面（无详情）
    public static final String SORT_PARENT_ACTI ="chat.contact.class";//从班级家长列表进入我的孩子的聊天页面
    public static final String CONTACT_PAR_ACTI="chat.contact";//从联系人进入聊天进入详情
    public static final String GROUP_DEATIL_ACTI="chat.detail";//群组，班级的聊天页面
    public static final String HONOR_LIST="honor.list";//大家庭荣誉
    public static final String GROWTH_PERSONAL="growth.personal";//成长
    public static final String GROWTH_VIEWIMAGE="growth.viewImage";//查看图片
    public static final String GROWTH_REMIND="growth.remind";//温馨提醒
    public static final String GROWTH_REMIND_DETAIL="growth.remind.detail";//展开温馨提醒
    public static final String PUB_GROWTH="pub.growth";

    /**
     * These two keys use underscores instead of dots, so they form separate key names from the
     * dotted chat.* keys above.
     */
    public static final String CHAT_PUB_CHAT="chat_pub_chat";//群聊数量统计
    public static final String CHAT_PUB_SERVICECHAT="chat_pub_serviceChat";//服务号数量统计
  
    public static final String EXPERIENCE_INTRODUCTION="experience.introduction";//感受美学界面
    
    
    /**
     * The value keeps its trailing space, so the key string is "mine.activity " and differs from a
     * plain "mine.activity".
     */
    public static final String UM_MINE_ACTIVITY = "mine.activity ";//活动数量统计
    public static final String UM_MINE_DANGAN="mine.dangan";
    public static final String UM_MINE_MILI="mine.mili";
    public static final String UM_MINE_INVITE="mine.invite";
    public static final String UM_MINE_INVITE_NEW="mine.invite.new";//老邀请数量统计
    public static final String UM_MINE_PUBLIC="mine.public";
    public static final String UM_MINE_HELP="mine.help";
    public static final String UM_MINE_FEEDBACK="mine.feedback";
    public static final String UM_MINE_SETTINGS="mine.settings";
    public static final String UM_MINE_DETAIL="mine.detail";//修改个人信息
    public static final String UM_MINE_DETAIL_PASSWORD="mine.detail.password";//修改密码
    public static final String UM_MINE_DETAIL_PHONE="mine.detail.phone"; //修改手机号
    public static final String UM_MINE_DETAIL_PARENTNAME="mine.detail.parentName";//修改监护人
    public static final String UM_MINE_DETAIL_PARENTTYPE="mine.detail.parentType";//修改监护人类型
    
    public static final String UM_MINE_EVAL_FLOWERS_GENERAL="mine.eval.flowers.general";//小红花
    public static final String UM_MINE_EVAL_FLOWERS_SINGLE="mine.eval.flowers.single";//小红花个人被赠送计数
    
    
    public static final String UM_MINE_SETTINGS_ABOUT="mine.settings.about";
    public static final String UM_MINE_SETTINGS_NOTIFICATION="mine.settings.notification";
    public static final String UM_MINE_COMMUNITY="mine.community";
    public static final String UM_SPORTS_LSIT="sports.list";
    public static final String UM_SPORTS_NEW="sports.new";
    public static final String UM_SPORTS_STATS="sports.stats";
    public static final String UM_EVAL_FLOWERS_PUB="eval.flowers.pub";
    public static final String UM_HOME_FLOWERS_STATISTIC="home.eval.flowers.statistics";
    public static final String UM_HONOR_RULE="honor.rule";
    public static final String UM_HOME_EVAL_DAILY="home.eval.daily";
    
    /**
     * Keys for the login and registration steps, from code entry to the privacy agreement screen.
     */
    public static  final String LOGIN="login";
    public static  final  String REGISTER_CODE="register.code";
    public static  final  String REGISTER_CONFIRM="register.confirm";
    public static  final  String REGISTER_DETAIL="register.detail";
    public static  final  String REGISTER_PHONE="register.phone";//账号说明
    public static  final  String REGISTER_PRIVACY_PROTOCOL="register.privacy.protocol";//隐私保护

    public static final String GROWTH_MEXUE = "Growth_mexue";
    public static final String GROWTH_CAMPUS = "Growth_campus";
    public static final String GROWTH_CLASS = "Growth_class";
    public static final String GROWTH_MY = "Growth_my";
    public static final String GROWTH_GRADE = "Growth_grade";
    public static final String CLASS_CIRCLE = "Class_circle";
    public static final String TOPIC = "topic";
    public static final String TOPIC_MORE = "topic_more";

    /**
     * Page names for the main tab screens, the kind of string onPageStart and onPageEnd record,
     * for example "homepage（pageStart）".
     */
    public static final String HOME_FRAGMENT = "homepage";
    public static final String MESSAGE_FRAGMENT = "pageChat";
    public static final String GROW_FRAGMENT = "pageGrowth";
    public static final String GROW_PAGER_FRAGMENT = "growPagerFrag";
    public static final String SETTING_FRAGMENT = "pageMine";

    //homePage-homefragement
    public static final String HOME_CHECK_BADGES = "home_check_badges";
    public static final String HOME_CHECK_BLACKBOARD = "home_check_blackboard";
    public static final String HOME_CHECK_COMMUNITY = "home_check_community";
    public static final String HOME_CHECK_FLOWERS = "home_check_flowers";
    public static final String HOME_CHECK_GROUTHALBUM = "home_check_grouthAlbum";
    public static final String HOME_CHECK_HOMEWORK = "home_check_homework";
    public static final String HOME_CHECK_MALL = "home_check_mall";
    public static final String HOME_CHECK_NOTICE = "home_check_notice";
    public static final String HOME_CHECK_SPORTS = "home_check_sports";
    public static final String HOME_INVITECLASSMEMBER = "home_inviteClassMember";
    public static final String FLOWER_CHECK_NORMAL = "flower_check_normal";
    public static final String GROUTH_CHECK_BADGES = "grouth_check_badges";
    public static final String GROUTH_SELECT_TAGS = "grouth_select_tags";
    public static final String MINE_CHECK_COMMUNITY = "mine_check_community";
    public static final String MINE_CHECK_FEEDBACK = "mine_check_feedback";
    public static final String MINE_CHECK_HELP = "mine_check_help";
    public static final String MINE_CHECK_MALL = "mine_check_mall";
    public static final String MINE_CHECK_SETTING = "mine_check_setting";
    //成长
    public static final String CLASS_CIRCLE_DYNAMIC = "Class_circle_dynamic";
    public static final String CLASS_CIRCLE_MY_GROWTH = "Class_circle_my_growth";
    //register
    public static final String Register_messageAuthentication = "Register_messageAuthentication_33";//注册-账号注册短信验证码
    public static final String firstlogin_CAPTCHA = "firstlogin_CAPTCHA_33";//注册-第一次登录短信验证码
    public static final String invite_family = "invite_family_33";//登录后的引导页
    public static final String forget_password = "forget_password_33";//忘记密码-确认手机号
    public static final String forget_password_nextstep = "forget_password_nextstep_33";//忘记密码-下一步
    public static final String information_click_changePhoneNumber = "information_click_changePhoneNumber_33";//修改信息-修改手机号
    public static final String information_changePhoneNumber_click_complete = "information_changePhoneNumber_click_complete_33";//修改信息-完成
    public static final String setting_click_changePhoneNumber = "setting_click_changePhoneNumber_33";//设置-修改手机号
    public static final String setting_changePhoneNumber_click_complete = "setting_changePhoneNumber_click_complete_33";//设置-修改手机号验证码-完成
    //home
    public static final String homePage_33= "homePage_33";//homePage
    public static final String click_public_33= "click_public_33";//发布-页面点击量
    public static final String homework_click_submit = "homework_click_submit_33";//作业-大图/列表页面图片下方的提交按钮
    public static final String homework_click_preview = "homework_click_preview_33";//作业-大图/列表页面图片下方的预览按钮
    public static final String homework_click_delete = "homework_click_delete_33";//作业-大图/列表页面图片下方的delete按钮
    public static final String homework_submit_click_send = "homework_submit_click_send_33";//作业-点击发送
    public static final String flower_click_send = "flower_click_send_33";//小红花-老师点击赠送
    public static final String flower_click_send_change = "flower_send_click_change_33";//小红花-老师点击赠送-切换
    public static final String flower_click_history = "flower_click_history_33";//小红花-查看历史
    public static final String flower_click_finish = "flower_click_finish_33";//小红花-点击完成
    public static final String flower_click_remind_send = "flower_click_remind_send_33";//小红花-点击送出
    public static final String flower_click_statics_33= "flower_click_statics_33";//小红花-统计数量
    public static final String flower_click_share = "flower_click_share_33";
    public static final String flower_click_thanks = "flower_click_thanks_33";
    public static final String flower_click_thanksAgain = "flower_click_thanksAgain_33";
   
    //Grouth
    public static final String growth_click_pub_33= "growth_click_pub_33";//发布-页面点击量
    public static final String growth_click_send_33= "growth_click_send_33";//发布-页面点击量
    
    //message
    public static final String click_notReceivedMessage = "click_notReceivedMessage_33";//未收到短信按钮点击统计
    //mine
    public static final String share_click_attribute_name = "share";
    public static final String share_click_wechat = "share_click_wechat_33";
    public static final String share_click_moment = "share_click_moment_33";
    public static final String share_click_weibo = "share_click_weibo_33";
    public static final String share_click_QQspace = "share_click_QQspace_33";
    public static final String share_click_QQ = "share_click_QQ_33";
    public static final String share_click_copy = "share_click_copy_33";
    public static final String share_click_growth = "share_click_growth_33";
    public static final String share_click_mallShare = "share_click_mallShare_33";
    public static final String click_headsculpture_34 = "click_headsculpture_34";
    public static final String mine_click_community_33 = "mine_click_community_33";// 社区点击量

    public static final String growth_click_mine_34="growth_click_mine_34";
    public static final String misuan_chongguan_click_rules_34="misuan_chongguan_click_rules_34";
    public static final String misuan_chongguan_click_grade_34="misuan_chongguan_click_grade_34";

    //sport
    public static final String sport_click_statics = "sport_click_statics_33";// 运动-点击量
    public static final String sport_click_publish = "sport_click_publish_33";// 运动-发布点击量
    public static final String sportSelect_page = "sportSelect_page_33";// 页面-点击量
    public static final String sportSelect_click_sharetogrowth = "sportSelect_click_sharetogrowth_33";// 分享到成长
    public static final String sportSelect_click_outsidePublish = "sportSelect_click_outsidePublish_33";//发布外键
    public static final String sportSelect_click_insidePublish = "sportSelect_click_insidePublish_33";//发布内键

    /**
     * Builds a new empty list each call, which drops any earlier trail entries. The context
     * argument is not read.
     */
    public static void initUMeng(Context context){
        try {
            mLogStackList=new LinkedList<BasicNameValuePair>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
  
    public static void onActivityResume(Activity activity){
    }

    public static void onActivityPause(Activity activity){
    }

    /**
     * Adds the page name with a full-width "（pageStart）" suffix and the current time as the entry
     * value, so the trail shows the order screens opened.
     */
    public static void onPageStart(String name){
    	try {
			addLogStack(name+"（pageStart）", TimeUtils.getCurrentTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Same as onPageStart with a "（pageEnd）" suffix, so a start and its matching end appear as two
     * separate entries in the trail.
     */
    public static void onPageEnd(String name){
    	try {
			addLogStack(name+"（pageEnd）", TimeUtils.getCurrentTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public static void onEvent(Context context,String event){
    }

    public static void onEvent(Context context,String event,Map<String,String> map){
    }
    
    /**
     * Passes a null tag, and string concatenation turns it into the literal text "null" on the
     * first line of the report.
     */
    public static void reportCatchedError(Context context,Throwable catchedthrowable){
    	reportUncaughtedError(context,catchedthrowable,null);
    }
   
    /**
     * Builds the report in this order: the tag line, the throwable's trace, each cause's trace, a
     * "LogStack" heading, the joined names and the name/value blocks, then the phone. Any
     * exception during assembly is caught and printed, which includes a list that initUMeng has
     * not yet created.
     */
    public static void reportUncaughtedError(Context context,Throwable catchedthrowable,String tag){
		PrintWriter printWriter=null;
		try {
			StringBuilder sb=new StringBuilder();
			sb.append(tag+"\r\n");
			Writer writer = new StringWriter();
			printWriter = new PrintWriter(writer);
			// The PrintWriter wraps the StringWriter, so the trace text collects in memory and can
			// be read later with writer.toString().
			catchedthrowable.printStackTrace(printWriter);
			Throwable cause = catchedthrowable.getCause();
			// Walks the getCause chain until it reaches null. For example, throwable→cause1→cause2
			// writes three traces, in that order.
			while (cause != null) {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			// Closed before the text is read. The finally block closes it again only for the path
			// where an exception skipped this line, and closing a PrintWriter twice has no further
			// effect.
			printWriter.close();
			sb.append(writer.toString());
			sb.append("\r\nLogStack \r\n");
			sb.append(getLogStackNames());
			sb.append("\r\n");
            sb.append(getLogStackNameValue());
			sb.append(getPhone(context));
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(printWriter!=null){
				printWriter.close();
			}
		}
    }
    
    /**
     * The trail entries, oldest first, with the label as the name and a time string as the value.
     * It stays null until initUMeng runs.
     */
    private static LinkedList<BasicNameValuePair> mLogStackList;
    
	/**
	 * Trimming threshold. The size check runs before the add and uses ">", so the list settles at
	 * 16 entries: at size 16 one entry is removed and one is added.
	 */
	private static final int maxStack=15;

	/**
	 * Placed between consecutive names in getLogStackNames. Appending a StringBuffer copies its
	 * characters, so the shared instance itself is never changed.
	 */
	private final static StringBuffer dividerSymbol=new StringBuffer("->");

	
    /**
     * Keeps a bounded FIFO. If initUMeng has not run, the null list throws, the exception is
     * caught and printed, and the entry is lost without the caller knowing.
     */
    public static void addLogStack(String logName,String lastInviteTime) {
		try {
			// Removes only one entry per call. Because the list only grows through this method,
			// that is enough to hold it at the limit.
			if(mLogStackList.size()>maxStack){
				mLogStackList.removeFirst();
			}
			mLogStackList.add(new BasicNameValuePair(logName, lastInviteTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins the names in insertion order. For example, entries A, B and C give "A->B->C\r\n", and
	 * an empty list gives "". A list that was never initialised throws to the caller.
	 */
	public static String getLogStackNames() throws Exception {
		StringBuffer sb = new StringBuffer();
		int size = mLogStackList.size();
		if (size > 0) {
			// Stops one entry early so the last name gets a line break instead of a trailing
			// divider.
			for (int i = 0; i < size - 1; i++) {
				sb.append(mLogStackList.get(i).getName()).append(dividerSymbol);
			}
			sb.append(mLogStackList.getLast().getName()).append("\r\n");
		}
		return sb.toString();
	}
    
    /**
     * Writes one block per entry, for example "<A:\r\nT/>\r\n" for name A and value T. An empty
     * list gives "", and a list that was never initialised throws to the caller.
     */
    public static String getLogStackNameValue() throws Exception {
        StringBuffer sb = new StringBuffer();
        int size = mLogStackList.size();
        for (int i = 0; i < size; i++) {
            BasicNameValuePair basicNameValuePair = mLogStackList.get(i);
            sb.append("<" + basicNameValuePair.getName() + ":"+"\r\n" + basicNameValuePair.getValue()+"/>"+"\r\n");
        }
        return sb.toString();
    }

    /**
     * Skips a null list, so calling it before initUMeng does nothing. It keeps the list object, so
     * later adds still work without calling initUMeng again.
     */
    public static void clearLogStack() {
        if (mLogStackList != null) {
            mLogStackList.clear();
        }
    }

    /**
     * Returns a JSON string with "mac" and "device_id", or null if any step throws, such as a
     * missing system service or a denied permission.
     */
    public static String getDeviceInfo(Context context) {
        String deviceInfo = null;
        try {
            JSONObject json = new JSONObject();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = telephonyManager.getDeviceId();
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // The MAC is stored under "mac" whatever its value, even when it is also used below as
            // the device-id fallback.
            String mac = wifiManager.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            // Falls back in a fixed order: telephony device id first, then the MAC, then the
            // Android ID, each used only when everything before it is null or empty.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = mac;
            }
            // The Android ID comes from the secure settings store and is used only when both
            // earlier sources gave nothing.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", deviceId);
            deviceInfo = json.toString();
         } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }
	/**
	 * Reads the phone from the UserInformation object that TokUseriChSingle.getUserUtils returns
	 * for this context. reportUncaughtedError appends this value as the last part of the report.
	 */
	public static String getPhone(Context context){
		UserInformation user= TokUseriChSingle.getUserUtils(context);
		return user.getPhone();
		
	}

}
