/*
 * A process-wide application object that holds state shared between screens and starts the app's
 * services. onCreate first injects two dex files copied from assets into the class loader chain.
 * It then publishes the instance in static fields, installs the crash handler and initialises the
 * request manager, the chat helper, a signal-strength listener, logging and a DRM video server
 * whose port it records. Screens exchange data through the getters and setters, and some of these
 * are one-shot reads that clear the value. A handler forwards numbered messages to whichever home
 * or message screen has registered itself, and an activity stack lets every registered activity be
 * finished together.
 */
package com.belneren.mexue.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.android.http.RequestManager;
import com.bokecc.sdk.mobile.demo.util.DataSet;
import com.bokecc.sdk.mobile.demo.util.LogcatHelper;
import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bokecc.sdk.mobile.util.HttpUtil;
import com.easemob.EMCallBack;
import com.belneren.mexue.model.evaluate.GradeRedBlueCircle;
import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.model.growup.PraisePeople;
import com.belneren.mexue.model.messsage.SelectClassModer;
import com.belneren.mexue.model.registration.SchoolInfo;
import com.belneren.mexue.model.registration.UserInfoLogin;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.util.HomeInterface;
import com.belneren.mexue.util.MessageInterface;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.mexue.web.MexueWebView;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class TsApplication extends Application {

	/**
	 * Set in onCreate and null until the framework has created the application.
	 */
	public static TsApplication applicationContext;
	
	public MessageInterface messageInterface;
	private int releaseType;
	// 标记是否发布成功，true：发布成功  false：发布失败
	private boolean sendGrowSuccess;
	private String tempTopic;
	private boolean isVideoReferer;
	private int drmServerPort;

	private boolean hasSetAlarm;
	public HomeInterface homeInterface;
	public static NotificationManager notificationManager = null;
	
	private List<DynamicItem> dynamicItemAll;
	
	private DynamicItem dynamicItem;
	
	private List<PraisePeople> praisePeople;
	private String photoUrl;
	private List<String> picPath = new ArrayList<String>();
	
	private boolean isEvaluateSuc;		//是否评价 成功
	private String currentActivity;   //当前Activity名字
	private List<SelectClassModer> classList;
	private static SchoolInfo schoolInfo;
	private boolean sendFlowerAndRemind;
	private boolean hasRedPoint;

	public int getReleaseType() {
		return releaseType;
	}

	public void setReleaseType(int releaseType) {
		this.releaseType = releaseType;
	}
	
	/**
	 * One-shot read: a true value is returned once and then reset to false, so a second call
	 * returns false until setSendGrowSuccess(true) is called again.
	 */
	public boolean isSendGrowSuccess() {
		if(sendGrowSuccess) {
			sendGrowSuccess = false;
			return true;
		}
		return sendGrowSuccess;
	}

	public void setSendGrowSuccess(boolean sendGrowSuccess) {
		this.sendGrowSuccess = sendGrowSuccess;
	}
	
	/**
	 * Also one-shot: the stored topic is returned once and cleared, so later calls return null
	 * until it is set again.
	 */
	public String getTempTopic() {
		String topic = tempTopic;
		tempTopic = null;
		return topic;
	}

	public void setTempTopic(String tempTopic) {
		this.tempTopic = tempTopic;
	}

	public boolean isVideoReferer() {
		return isVideoReferer;
	}

	public void setVideoReferer(boolean isVideoReferer) {
		this.isVideoReferer = isVideoReferer;
	}

	public int getDrmServerPort() {
		return drmServerPort;
	}

	public void setDrmServerPort(int drmServerPort) {
		this.drmServerPort = drmServerPort;
	}

	public boolean isHasSetAlarm() {
		return hasSetAlarm;
	}

	public void setHasSetAlarm(boolean hasSetAlarm) {
		this.hasSetAlarm = hasSetAlarm;
	}
	
	public boolean isSendFlowerAndRemind() {
		return sendFlowerAndRemind;
	}

	public void setSendFlowerAndRemind(boolean sendFlowerAndRemind) {
		this.sendFlowerAndRemind = sendFlowerAndRemind;
	}
	
	public boolean hasRedPoint() {
		return hasRedPoint;
	}

	public void setHasRedPoint(boolean mHasRedPoint) {
		this.hasRedPoint = mHasRedPoint;
	}

	private boolean isFirstLogin = false;
	private String registerPhone = "";
	private String registerPassword = "";
	private String registerCode = "";

	public boolean isFirstLogin() {
		return isFirstLogin;
	}

	public void setFirstLogin(boolean isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}

	// 环信相关
	public static DemoHXSDKHelper hxSDKHelper;
	/**
	 * Holds the result of hxSDKHelper.onInit from onCreate, and stays false until onCreate has
	 * run.
	 */
	private boolean mHXInitSucess;

	public boolean isHXInitSucess() {
		return mHXInitSucess;
	}

	public String getRegisterPhone() {
		return registerPhone;
	}

	public void setRegisterPhone(String registerPhone) {
		this.registerPhone = registerPhone;
	}

	public String getRegisterPassword() {
		return registerPassword;
	}

	public void setRegisterPassword(String registerPassword) {
		this.registerPassword = registerPassword;
	}

	public String getRegisterCode() {
		return registerCode;
	}

	public void setRegisterCode(String registerCode) {
		this.registerCode = registerCode;
	}

	// 注册时所选的班主任班级，"" 表示不是班主任
	private String masterClassName;

	public String getMasterClassName() {
		return masterClassName;
	}

	public void setMasterClassName(String masterClassName) {
		this.masterClassName = masterClassName;
	}

	private UserInfoLogin userInfoLogin;

	public void setUserInfoLogin(UserInfoLogin userInfoLogin) {
		this.userInfoLogin = userInfoLogin;
	}

	// 环信昵称
	public static String currentUserNick = "";

	// 老师成长记录页所选的标签与其头部视图
	private int identyTagId;
	private String identyTagName;
	private View select_label_view;

	public int getIdentyTagId() {
		return identyTagId;
	}

	public void setIdentyTagId(int identyTagId) {
		this.identyTagId = identyTagId;
	}

	public String getIdentyTagName() {
		return identyTagName;
	}

	public void setIdentyTagName(String identyTagName) {
		this.identyTagName = identyTagName;
	}

	public View getSelect_label_view() {
		return select_label_view;
	}

	public void setSelect_label_view(View select_label_view) {
		this.select_label_view = select_label_view;
	}

	private List<UserInfoItem> classListItem;

	public List<UserInfoItem> getClassListItem() {
		return classListItem;
	}

	public void setClassListItem(List<UserInfoItem> classListItem) {
		this.classListItem = classListItem;
	}
	
	/**
	 * Returns the registered message-screen callback, the same object the handler's case 2
	 * forwards to.
	 */
	public MessageInterface getActivity() {
		return this.messageInterface;
	}
	
	public HomeInterface getHomeInterface() {
		return homeInterface;
	}
	
	public List<DynamicItem> getDynamicItemAll() {
		return dynamicItemAll;
	}

	public void setDynamicItemAll(List<DynamicItem> dynamicItemAll) {
		this.dynamicItemAll = dynamicItemAll;
	}
	public void setActivity(MessageInterface activity) {
		this.messageInterface = activity;
	}
	public void setHomeInterface(HomeInterface activity) {
		this.homeInterface = activity;
	}
	public String getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(String currentActivity) {
		this.currentActivity = currentActivity;
	}

	public List<SelectClassModer> getClassList() {
		return classList;
	}

	public void setClassList(List<SelectClassModer> classList) {
		this.classList = classList;
	}

	public SchoolInfo getSchoolInfo() {
		return schoolInfo;
	}

	/**
	 * This writes a static field, so the value is shared by every TsApplication object, including
	 * one created by getAppInstance.
	 */
	public void setSchoolInfo(SchoolInfo schoolInfo) {
		TsApplication.schoolInfo = schoolInfo;
	}
	public Handler getHandler() {
		return this.handler;
	}


	/**
	 * The stack is created lazily, so the returned stack is never null.
	 */
	public Stack<Activity> getMfStacks() {
		if (mfStacks == null) {
			mfStacks = new Stack<Activity>();
		}
		return mfStacks;
	}

	/**
	 * Pops exactly as many entries as the stack held at the start and finishes each non-null
	 * activity, which leaves the stack empty. If the stack was never created, nothing happens.
	 */
	public void popActivityRegist() {
		if (mfStacks != null) {
			int count = mfStacks.size();
			for (int x = 0; x < count; x++) {
				Activity aty = mfStacks.pop();
				if (aty != null) {
					Log.i("TsApplication", " " + aty);
					aty.finish();
				}
			}
		}
	}

	private Stack<Activity> mfStacks;

	/**
	 * Returns the instance set by onCreate. If it is called before that, it constructs and stores
	 * a new TsApplication, whereas getInstance returns null in the same situation.
	 */
	public static TsApplication getAppInstance() {
		if (instance == null) {
			instance = new TsApplication();
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Dex injection runs first so that the initialisation steps after it can resolve classes
		// supplied by these dex files. Any failure is rethrown as a RuntimeException and stops
		// onCreate.
		dexTool2("libs.apk", "libs.apk", "opt"); //加载library dex包文件
		dexTool2("umeng.apk", "umeng.apk", "opt2"); //加载umeng的包文件
		// The static references are published before the rest of setup, so code reached from the
		// later steps can already use getInstance and applicationContext.
		applicationContext = this;
		instance = this;
		UMengUtils.initUMeng(this);
		initCrashHandler();
		// The chat helper used next was created in the static initialiser, so it already exists
		// here; its onInit result is kept for isHXInitSucess.
		RequestManager.getInstance().init(this);
		// 环信初始化
		mHXInitSucess = hxSDKHelper.onInit(this);
		
		initTelephonyManager();
		
		// cc视屏播放器  打印调试类
		 LogcatHelper.getInstance(this).start();
		 HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;//全局设置打印日志等级	 

		 DataSet.init(this);
		//cc DRM加密视频播放服务器启动和初始化
		DRMServer mDrmServer = new DRMServer();
		// The port is read only after the server has started and is kept so that getDrmServerPort
		// can return it.
		mDrmServer.start();
		this.setDrmServerPort(mDrmServer.getPort());
	}
	private MexueWebView mexueWebView;
	/**
	 * Each call builds a new web view on the application context and overwrites the stored one; no
	 * earlier instance is reused.
	 */
	public MexueWebView getMexueWebViewInstance() {
		mexueWebView = new MexueWebView(getApplicationContext());
		return mexueWebView;
	}

	/**
	 * 异常收集
	 */
	private void initCrashHandler() {
		CrashHandler catchHandler = CrashHandler.getInstance();
		catchHandler.init(getApplicationContext());
	}

	private static TsApplication instance;
	
	
	public static TsApplication getInstance() {
		return instance;
	}
	
	public boolean isEvaluateSuc() {
		return isEvaluateSuc;
	}

	public void setEvaluateSuc(boolean isEvaluateSuc) {
		this.isEvaluateSuc = isEvaluateSuc;
	}
	
	public String getUserName() {
		// The chat account name and password are held by the chat helper, not by this class; these
		// four methods only delegate to it.
		return hxSDKHelper.getHXId();
	}

	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	/**
	 * An exception from the helper's logout is printed and swallowed, so the chat drafts are still
	 * cleared. Comment drafts are kept.
	 */
	public void logout(EMCallBack emCallBack) {
		try {
			hxSDKHelper.logout(emCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(mChatDraft != null){
			mChatDraft.clear();
		}
	}
	public void logout() {
		try {
			hxSDKHelper.logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(mChatDraft != null){
			mChatDraft.clear();
		}
	}

	// 成绩单相关
	private List<GradeRedBlueCircle> mGradeStu;
	public List<GradeRedBlueCircle> getmGradeStu() {
		return mGradeStu;
	}

	public void setmGradeStu(List<GradeRedBlueCircle> mGradeStu) {
		this.mGradeStu = mGradeStu;
	}
	
	/**
	 * Drops the grade list, so a later getmGradeStu returns null.
	 */
	public void destroyGradeStu() {
		this.mGradeStu = null;
	}

	private Date mFirstDateTime;

	public Date getmFirstDateTime() {
		return mFirstDateTime;
	}

	public void setmFirstDateTime(Date mFirstDateTime) {
		this.mFirstDateTime = mFirstDateTime;
	}

	private boolean mEvaLuateTop = false;

	public boolean ismEvaLuateTop() {
		return mEvaLuateTop;
	}

	public void setmEvaLuateTop(boolean mEvaLuateTop) {
		this.mEvaLuateTop = mEvaLuateTop;
	}
	
	private int mFlowerNum;

	public int getmFlowerNum() {
		return mFlowerNum;
	}

	public void setmFlowerNum(int mFlowerNum) {
		// Values above 10 wrap to 1, so 11 becomes 1 while 10 stays 10. Zero and negative values
		// are stored as given.
		this.mFlowerNum = mFlowerNum > 10 ? 1 : mFlowerNum;
	}

	private int downloadState;

	public void setDownloadState(int state) {
		this.downloadState = state;
	}

	public int getDownloadState() {
		return downloadState;
	}

	private boolean isProInfo;

	public boolean isProInfo() {
		return isProInfo;
	}

	public void setProInfo(boolean isProInfo) {
		this.isProInfo = isProInfo;
	}

	private boolean isMviewPager;

	public boolean isMviewPager() {
		return isMviewPager;
	}

	public void setMviewPager(boolean ismViewPager) {
		this.isMviewPager = ismViewPager;
	}
	
	private boolean isMviewPagerAndMyhome;
	
	public boolean isMviewPagerAndMyhome() {
		return isMviewPagerAndMyhome;
	}

	public void setMviewPagerAndMyhome(boolean isMviewPagerAndMyhome) {
		this.isMviewPagerAndMyhome = isMviewPagerAndMyhome;
	}
	/**
	 * The latest GSM signal strength written by MyPhoneStateListener; it is 0 until the first
	 * callback.
	 */
	public int mobileSignal;

	// 开启信号监听
	 private void initTelephonyManager() {
	 // Registers for signal-strength changes only, and each change updates mobileSignal.
	 TelephonyManager telManager = (TelephonyManager)
	 getSystemService(TELEPHONY_SERVICE);
	 MyPhoneStateListener phoneStateListener = new
	 MyPhoneStateListener();
	 telManager.listen(phoneStateListener,
	 PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	 }

	/**
	 * The handler is created while the application object is being constructed, which happens on
	 * the main thread, so handleMessage runs there. A what of 1 goes to the home screen and 2 goes
	 * to the message screen. A message is dropped when the matching interface is null or when what
	 * has any other value.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1://更新home页面
				if (homeInterface != null) {
					homeInterface.loadData(msg);
				}
				break;
			case 2://刷新message页面
				if (messageInterface != null) {
					messageInterface.loadData(msg);
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Both logout methods clear these drafts.
	 */
	private Map<String, String> mChatDraft = new HashMap<String,String>();  //聊天未发送消息草稿
	public Map<String, String> getmChatDraft() {
		return mChatDraft;
	}
	
	/**
	 * Unlike the chat drafts, these survive logout.
	 */
	private Map<String, String> mCommentDraft = new HashMap<String,String>();  //评论未发送消息草稿
	public Map<String, String> getmCommentDraft() {
		return mCommentDraft;
	}

	static {
		// Runs at class load, before any instance exists or onCreate runs, so the native libraries
		// are loaded and hxSDKHelper exists by the time onCreate calls onInit.
		java.lang.System.loadLibrary("gdx");
		java.lang.System.loadLibrary("gvr");
		hxSDKHelper = new DemoHXSDKHelper();
	}

	/**
	 * 设置成长秀实体类
	 * 
	 * @param dynamicItem
	 */
	public void setDynamicItem(DynamicItem dynamicItem) {
		this.dynamicItem = dynamicItem;
	}

	public DynamicItem getDynamicItem() {
		return this.dynamicItem;
	}

	/**
	 * 设置点赞者列表
	 * 
	 * @param praisePeople
	 */
	public void setPraisePeop(List<PraisePeople> praisePeople) {
		this.praisePeople = praisePeople;
	}

	public List<PraisePeople> getPraisePeop() {
		return this.praisePeople;
	}

	/**
	 * 设置选择的图片路径 (the pictures just picked in ShowImageActivity)
	 */
	public void setPicPath(List<String> picPath) {
		// Replaces the list reference and discards the initial empty list; a null argument makes
		// getPicPath return null.
		this.picPath = picPath;
	}

	public List<String> getPicPath() {
		return this.picPath;
	}

	/**
	 * 设置图片路径
	 * 
	 * @param photoUrl
	 */
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getPhotoUrl() {
		return this.photoUrl;
	}
	
	private boolean isLogined = false;

	public boolean isLogined() {
		return isLogined;
	}

	public void setLogined(boolean isLogined) {
		this.isLogined = isLogined;
	}
	
	private String activePushId = null;

	public String getActivePushId() {
		return activePushId;
	}

	public void setActivePushId(String activePushId) {
		this.activePushId = activePushId;
	}
	
	private boolean isSignUp;

	public boolean isSignUp() {
		return isSignUp;
	}

	public void setSignUp(boolean isSignUp) {
		this.isSignUp = isSignUp;
	}
	
	 public String getMmathUrl() {
	    	// Reads the stored URL, defaulting to UrlUtil.MMATH_URL, and appends mmathPostPrex
	    	// only when the string does not already contain it. A stored value that already
	    	// includes the suffix anywhere is returned unchanged.
	    	String url = PrefUtil.getStringPref(this, "mmathUrl", UrlUtil.MMATH_URL);
	    	if(!url.contains(UrlUtil.mmathPostPrex))
	    		url = url + UrlUtil.mmathPostPrex;
			return url;
	    }
	 
	@SuppressLint("NewApi")
	private void dexTool2(String name1, String name2, String name3) {
		// Dex files and their optimised output live under files/dlibs. Each dex gets its own
		// output folder (name3), so the two calls do not share one.
		File dexf = new File(getFilesDir(), "dlibs");
		if (!dexf.exists())
			dexf.mkdir();
		File dexFile = new File(dexf, name2);
		File optFile = new File(dexf, name3);
		if (!optFile.exists())
			optFile.mkdir();
		// 1、首先将asset中的文件转存到应用目录
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = getAssets().open(name1);
			// The asset is copied only when the stored file's length differs from what the asset
			// stream reports as available, so a matching copy from an earlier launch is reused. A
			// missing file has length 0 and is copied.
			if (dexFile.length() != is.available()) {
				fos = new FileOutputStream(dexFile);
				byte[] buffer = new byte[4096];
				int count;
				while ((count = is.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
				}
				fos.close();
			}
			is.close();
		} catch (Exception e) {
			// Any copy failure aborts with a RuntimeException, and the finally block still closes
			// both streams while ignoring close errors.
			throw new RuntimeException(e);
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (Exception ignored) {
			}
			try {
				if (is != null)
					is.close();
			} catch (Exception ignored) {
			}
		}
		// 2、以DexClassLoader为父classloader
		ClassLoader cl = getClassLoader();
		ApplicationInfo ai = getApplicationInfo();
		// Native libraries are looked up in nativeLibraryDir above API 8 and in the fixed
		// per-package lib folder otherwise.
		String libPath = Build.VERSION.SDK_INT > 8 ? ai.nativeLibraryDir
				: ("/data/data/" + ai.packageName + "/lib/");
		// The new loader takes the application loader's original parent and then replaces that
		// parent, giving the chain app loader, dex loader, original parent. Since a loader asks
		// its parent first, classes in the dex are found before the app's own. After both calls in
		// onCreate the chain is app loader, umeng dex loader, libs dex loader, original parent.
		DexClassLoader dcl = new DexClassLoader(dexFile.getAbsolutePath(),
				optFile.getAbsolutePath(), libPath, cl.getParent());
		try {
			// This uses reflection on the private parent field of java.lang.ClassLoader. If the
			// field cannot be found or set, the RuntimeException stops onCreate.
			Field parent = ClassLoader.class.getDeclaredField("parent");
			parent.setAccessible(true);
			parent.set(cl, dcl);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 网络信号变化监听器
	 */
	 private class MyPhoneStateListener extends PhoneStateListener {
	
		 @Override
		 public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			 // Stores the GSM reading in the outer mobileSignal field on every change before
			 // passing the event on.
			 mobileSignal = signalStrength.getGsmSignalStrength();
			 super.onSignalStrengthsChanged(signalStrength);
		 }
	 }
}
