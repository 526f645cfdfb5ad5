/*
 * Stores and reads user settings in one private SharedPreferences file, behind static helpers. All
 * reads and writes go through a single cached SharedPreferences instance that is created on first
 * use. Each save or remove opens a fresh editor and commits it synchronously before returning. The
 * typed getters take a default that is returned when the key is absent, and the named wrappers fix
 * both the key and that default.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 用户信息操作类
 * 
 */
public class PrefUtil {
	private static final String APPLICATION_PREFERENCES = "app_prefs";

	public static final String ISOPEN_NOTICE_LIST = "isopenNoticeList";
	public static final String ISOPEN_MY_HELP = "isopenMyHelp";
	public static final String ISOPEN_MY_ACTIVE = "isopenMyAative";
	public static final String ISOPEN_INTEGRAL = "isopen_integal";
	public static final String SEND_FLOWER_TITLE = "sendFlowerTitle";
	public static final String SEND_FLOWER_URL = "sendFlowerUrl";
	public static final String MY_HELP_TEXT = "myHelpText";
	public static final String MY_HELP_URL = "myHelpUrl";
	public static final String MY_ACTIVE_TEXT = "myActiveText";
	public static final String MY_ACTIVE_URL = "myActiveUrl";
	public static final String NOTICE_LIST_TEXT = "noticeListText";
	public static final String NOTICE_LIST_URL = "noticeListUrl";
	public static final String SETTING_FLOWER_NAME = "myIntegralText";
	public static final String INTERGRAL_URL = "myIntegralUrl";
	public static final String FLOWER_NEXT_TIME = "sendFlowerNextTime";
	public static final String FLOWER_BUTTON_MESSAGE = "sendFlowerButtonMessage";
	public static final String FLOWER_MESSAGE = "sendFlowerMessage";
	public static final String MESSAGE_ITEM_LONGCLICK = "messageItemLongClick";
	public static final String TAG_TIME = "tag_time";
	public static final String POINT_TIME = "point_time";
	public static final String UPDATE_URL = "update_url";
	public static final String Growth_TAG = "groeth_tag";
	public static final String UPDATAGROWTH = "updata_growth";
	public static final String FRIST_GROWTH = "frist_growth";
	/**
	 * Private, so the chat account is read and written only through getChatNum, saveChatNum and
	 * clearChat.
	 */
	private static final String CHAT_NUM = "chat_num";
	public static final String CHAT_PASS = "chat_pass";
	public static final String CHILD_PARENT = "child_parent";
	public static final String APP_CODE = "app_code";
	public static final String CHAT_BLACK = "chat_black_groupids";
	
	/**
	 * Replaced by a new editor on every write, so each write commits only its own change.
	 */
	private static SharedPreferences.Editor editor;
	/**
	 * Set once and then reused; after that, the Context passed to later calls is not used to look
	 * up the file.
	 */
	private static SharedPreferences pref;
	
	public static void savePref(Context context, String key, String value) {
		initEditor(context);
		editor.putString(key, value);
		// commit writes to storage before returning, so a read that follows the call sees the new
		// value.
		editor.commit();
	}
	
	public static void savePref(Context context, String key, boolean value) {
		initEditor(context);
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static void savePref(Context context, String key, int value) {
		initEditor(context);
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static void removePref(Context context, String prefKey) {
		initEditor(context);
		editor.remove(prefKey);
		editor.commit();
	}
	
	public static String getStringPref(Context context, String key) {
		// An absent key reads as an empty string, never null.
		return getStringPref(context, key, "");
	}
	
	public static String getStringPref(Context context, String key, String defaultValue) {
		initPref(context);
		return pref.getString(key, defaultValue);
	}
	
	public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
		initPref(context);
		return pref.getBoolean(key, defaultValue);
	}
	
	public static int getIntPref(Context context, String key, int defaultValue) {
		initPref(context);
		return pref.getInt(key, defaultValue);
	}
	
	private static void initEditor(Context context) {
		initPref(context);
		editor = pref.edit();
	}

	private static void initPref(Context context) {
		// Only the first Context ever passed in is used to open the preferences file.
		if (pref == null) {
			pref = context.getSharedPreferences(APPLICATION_PREFERENCES, Context.MODE_PRIVATE);
		}
	
	}
	/**
     * @Description 获取环信环信帐号
     */
	public static	String	getChatNum(Context context){
		return getStringPref(context, CHAT_NUM);
	}
	/**
     * @Description 获取环信环信密码
     */
	public static	String	getChatPass(Context context){
		return getStringPref(context, CHAT_PASS);
	}
	/**
     * @Description 保存环信环信帐号
     */
	public static void saveChatNum(Context context,String chatNum){
		savePref(context, CHAT_NUM, chatNum);
	}
	/**
     * @Description 保存环信环信密码
     */
	public static void saveChatPass(Context context,String chatPass){
		savePref(context, CHAT_PASS, chatPass);
	}
	/**
     * @Description 清除环信帐号密码
     */
	public static void clearChat(Context context){
		// Stores empty strings rather than removing the keys, so getChatNum and getChatPass return
		// "" after this call, the same result as when nothing was ever saved.
		initEditor(context);
		editor.putString(CHAT_NUM, "");
		editor.putString(CHAT_PASS, "");
		editor.commit();
	}
	
	/**
     * @Description  获取家长是否是家长
     */
	public static boolean	getChildCode(Context context){
		// Defaults to true, so a user for whom nothing was saved is treated as a parent.
		return getBooleanPref(context, CHILD_PARENT, true);
	}
	/**
     * @Description  保存家长是否是家长
     */
	public static	void	saveChildCode(Context context,boolean code){
		savePref(context, CHILD_PARENT, code);
	}
	
	/**
     * @Description  保存环信黑名单
     */
	public static	void	saveChatIds(Context context,String chatIds){
		savePref(context, CHAT_BLACK, chatIds);
	}
	/**
     * @Description  获取环信黑名单
     */
	public static	String	getChatIds(Context context){
		return getStringPref(context, CHAT_BLACK);
	}
	
	/**
     * @Description  保存该用户的版本号
     */
	public static void saveVersionCode(Context context, int code){
		savePref(context, APP_CODE, code);
	}
	/**
     * @Description 获取该用户的版本号
     */
	public static int getVersionCode(Context context){
		// Returns 0 when nothing has been saved, so any positive stored version code compares
		// greater.
		return getIntPref(context, APP_CODE, 0);
	}
	/**
     * @Description 判断是否更新成长珍宝
     */
	public static boolean isUpdataGrowth(Context context,String key){
		// The key is supplied by the caller, so different growth flags can be stored under
		// separate keys; a key that was never saved reads as false.
		return getBooleanPref(context, key, false);
	}
	/**
     * @Description 保存用户是否更新成长珍宝
     */
	public static void saveUpdataGrowth(Context context, String key, boolean code) {
		savePref(context, key, code);
	}
	
}
