/*
 * Shows a splash screen and then sends the user to the right screen after a delay. On create, it
 * sets up the full-screen layout and puts device details into the shared HTTP request header. It
 * reads stored push and first-run flags, fades the layout in, loads chat groups and conversations,
 * and posts mRunable to call next() after three seconds. next() either opens the guide page or
 * calls judgeJump, which picks a screen from the stored login state and the push "type" extra.
 * Tapping the ad or the skip button removes mRunable before navigating, so the timer does not fire
 * a second time.
 */
package com.belneren.mexue.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.zbean.HeaderUserInfo;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.main.activity.HomeworkNoticeParentActivity;
import com.belneren.mexue.activity.message.HistoricalNoticeParentActivity;
import com.belneren.mexue.activity.registration.SelectLoginOrReg;
import com.belneren.mexue.activity.schedule.ScheduleActivity;
import com.belneren.mexue.activity.webview.AdvertisementWebView;
import com.belneren.mexue.activity.webview.CommonWebViewActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.AppUtils;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.FileUtil;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.XGPushUtils;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.PictureUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;
import com.squareup.picasso.Picasso;

import java.io.File;

public class WelCome extends BaseActivity {

    // request code of the advertisement page
    private static final int REQUEST_CODE_ADS = 0;

	/**
	 * Root layout that gets the fade-in. If initView threw before assigning it, it stays null,
	 * which is why the animation is guarded by isRunException.
	 */
	private View main;
	private ImageView adsImageView;
	private ImageView jumpAdsImageView;
	private View adsFrameLayout;
	private ImageView image;
	private SharedPreferences sharedPreferences;
	private SharedPreferences deviceAccountPre;
	/**
	 * Device account read from the "initXG" preferences. An empty value sends judgeJump straight
	 * to SelectLoginOrReg.
	 */
	private String deviceAccount = "";
    private RequestManager rmInstance;
	private Handler mHandler;
	private Runnable mRunable;
	private TextView schoolName;
	/**
	 * Taken from the launch intent's "type" extra; it is null when the app is opened normally
	 * rather than from a push message.
	 */
	private String type = "";

    // 是否首次运行当前版本
	private boolean isFirstRun=false;
    private LoadControler mLoadControler = null;
    /**
     * Set when window, layout or view setup throws. The animation is then skipped, and next()
     * bypasses the guide page.
     */
    private boolean isRunException = false;

    private UserInformation userInfo = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Everything that touches views is kept inside this try. A failure here, including the
        // RuntimeException rethrown by initView, still lets the preferences, headers and timer
        // below run.
        try {
            userInfo = UserInformation.getInstance();
            //set no title and full screen
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.welcome);
            initView();
        } catch (Exception e){
            isRunException = true;
        }

        //初始化 Handler
        mHandler = new Handler();

        // 初始化 SharedPreferences
        SharedPreUtil.initSharedPreference(WelCome.this);

        //获取http的单例
        rmInstance = RequestManager
                .getInstance();

        //设置请求头信息
        volleyHeaderInfo();

        // Two separate preference files are used: "share" holds the first-run flag and "initXG"
        // holds the push device account.
        sharedPreferences = getSharedPreferences("share",
                Context.MODE_PRIVATE);

        deviceAccountPre = getSharedPreferences("initXG",
                Context.MODE_PRIVATE);

        deviceAccount = deviceAccountPre.getString(
                "deviceAccount", "");

        // The default is true, so a fresh install, or a missing key, counts as a first run.
        isFirstRun = sharedPreferences.getBoolean("isfirstrun_version_3.6.9", true);

        // 从推送消息得到的信息
        type = getIntent().getStringExtra("type");

        //对根布局进行动画的设置
        if(!isRunException) {
            // Fades from fully transparent to opaque over two seconds, which finishes before the
            // three-second jump.
            AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
            alpha.setDuration(2000L);
            main.startAnimation(alpha);
        }

        //加载环信群组和会话
        loadChatData();

        //创建一个Runable延迟跳转
        mRunable = new Runnable() {
            @Override
            public void run() {
                next();
            }
        };
        // The handler runs on the main thread. Any path that navigates early must remove mRunable
        // first, or next() would run again when the timer fires.
        mHandler.postDelayed(mRunable, 3000L);

    }

    /**
     * Since judgeVer always returns false, only isFirstRun decides whether the guide page path is
     * taken.
     */
    private void next(){
        // 第一次登陆 或者 版本更新
        // 进入引导页
        if (isFirstRun || judgeVer()) {
            //首次登录清空一切版本信息
            SharedPreferences sp = getSharedPreferences("versions",
                    Context.MODE_PRIVATE);
            // Clears the stored version and update flag. Each edit is committed separately and
            // synchronously before moving on.
            sp.edit().putString("version", "").commit();
            sp.edit().putString("needUpdateVersion", "0").commit();
            ConstulInfo.mIsFirstInstall = true;
            PrefUtil.removePref(this, "get_icon");
            if(!isRunException) {
                Intent intent = new Intent(this, GuidePage.class);
                startActivity(intent);
                finish();
            } else {
                //如果界面初始化发生异常,则直接进入其他几个页面
                judgeJump();
            }
        } else {
            judgeJump();
        }
    }

	/**
	 * The ad URL, title and id are read from preferences on each click. When the URL is empty, the
	 * click does nothing and the timer keeps running.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_advertisement:
			String title = PrefUtil.getStringPref(WelCome.this, "WELCOME_ADS_TITLE");
			String jumpUrl = PrefUtil.getStringPref(WelCome.this, "WELCOME_ADS_JUMP_URL");
			String adsid = PrefUtil.getStringPref(WelCome.this, "WELCOME_ADS_ID");
			if (!TextUtils.isEmpty(jumpUrl)) {
				// open the advertisement page
                mHandler.removeCallbacks(mRunable);
                WebViewLauncher.of(this)
                        .setTitleName(title)
                        .setUrl(jumpUrl)
                        .setAdvertId(adsid)
                        .setStartClass(AdvertisementWebView.class)
                        .startCommonActivityForResult(REQUEST_CODE_ADS);
			}

			break;
		// The skip button cancels the timer and moves on at once.
		case R.id.iv_jump_advertisement:
            mHandler.removeCallbacks(mRunable);
            next();
            finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the ad page, opened with REQUEST_CODE_ADS, continues to next().
		// The timer was already removed when the ad page was opened.
		if (requestCode == REQUEST_CODE_ADS && resultCode == RESULT_OK) {
				mHandler.removeCallbacks(mRunable);
				next();
		}
	}

	// 版本比较已停用,始终返回false
	private boolean judgeVer() {
		AppUtils.getVersionCode(WelCome.this);
		PrefUtil.getVersionCode(WelCome.this);
        return false;
	}

	/**
	 * 加载环信群组和会话
	 */
	private void loadChatData(){
		// Loads chat data only when the chat SDK is initialised and logged in. Any exception is
		// printed, and the splash carries on.
		try {
			if(TsApplication.getInstance().isHXInitSucess() && DemoHXSDKHelper.getInstance().isLogined()){
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Works through a chain of checks, and every outcome starts one activity and finishes this
	 * one. Example: account "abc", a non-empty token, auto-login on, verified "true", a user name
	 * matching telRegex, one child and a null type together lead to MainActivity with
	 * whictToMain=1.
	 */
	private void judgeJump() {

        //获取本地用户信息
		UserEntity user = SharedPreUtil.getInstance().getUser();
        //获取本地用户
        String token = userInfo.getToken();
		// The verified state is turned into a string, and the code below compares it with "true".
		String verified = String.valueOf(userInfo.isVerified());

		Intent intent;

		if (!deviceAccount.equals("") && deviceAccount != null) {

			// Push registration happens as soon as a device account exists, before any login
			// checks.
			XGPushUtils.registerPush(this.getApplicationContext(), deviceAccount);

			//token不为空
			if (token != null && !token.equals("") && !verified.equals("") && verified != null) {
				//从偏好设置里获取自动登录
				if (SharedPreUtil.getInstance().getAutomatic()) {
					//人员被验证
					if (verified.equals("true")) {
						//手机号合法
						if (isMobileNO(user.getUserName())) {
							//有班级信息
							if (userInfo.getChildList() != null && userInfo.getChildList().size() > 0) {

								intent = new Intent();
								// 消息通知
								if (type != null && !type.equals("") && !type.equals("push_notice")) {
									if (type.equals("inform")) {
										intent.setClass(WelCome.this, HistoricalNoticeParentActivity.class);
									} else if (type.equals("homework")) {
										intent.setClass(WelCome.this, HomeworkNoticeParentActivity.class);
									}//鲜花
									else if (type.equals("push_sendflower")) {
										intent.setClass(WelCome.this, MainActivity.class);
										intent.putExtra("type", "push_sendflower");
									}
									//stamina card
									else if ("push_mmath".equals(type)) {
										// If the stamina card URL is empty, this falls back to
										// MainActivity; otherwise the URL opens in the common web
										// view.
										String staminaCardUrl = PrefUtil.getStringPref(WelCome.this, "staminaCardUrl");
										if (TextUtils.isEmpty(staminaCardUrl)) {
											intent.setClass(WelCome.this, MainActivity.class);
										} else {
											intent.setClass(WelCome.this, CommonWebViewActivity.class);
											intent.putExtra("PARAMETER_URL", staminaCardUrl);
										}
									}
									//math homework
									else if ("push_mmath_homework".equals(type)) {
										// The stored URL is passed as it is, even when it is
										// empty.
										String webViewUrl = PrefUtil.getStringPref(WelCome.this, "math_home_url");
										intent.setClass(WelCome.this, CommonWebViewActivity.class);
										intent.putExtra("PARAMETER_URL", webViewUrl);
									}
									//提醒完善成长档案
									else if ("remind_fill_in_growth".equals(type)) {
										String webViewUrl = PrefUtil.getStringPref(WelCome.this, "remind_fill_in_growth");
										intent.setClass(WelCome.this, CommonWebViewActivity.class);
										intent.putExtra("PARAMETER_URL", webViewUrl);
									}//日程闹铃
									else if ("schedule_alarm".equals(type)) {
                                        // The schedule screen also receives the push type as an
                                        // extra.
                                        intent.setClass(this, ScheduleActivity.class);
										intent.putExtra("type", type);
									} else {
										// A type that matches none of the known values goes to
										// SelectLoginOrReg.
										intent.setClass(WelCome.this, SelectLoginOrReg.class);
									}
								} else {// 正常登录
									intent.setClass(WelCome.this, MainActivity.class);
									intent.putExtra("whictToMain", 1);
								}
								// Slides the new screen in from the right and finishes the splash,
								// so Back does not return to it.
								startActivity(intent);
								overridePendingTransition(R.anim.in_from_right,
										R.anim.out_to_left);
								finish();
							} else {//没有班级信息
								intent = new Intent(WelCome.this,
										SelectLoginOrReg.class);
								startActivity(intent);
								overridePendingTransition(R.anim.in_from_right,
										R.anim.out_to_left);
								finish();
							}
						} else {//手机号为空(或者不合法)跳转绑定手机号
							// Reached when the stored user name is empty or does not match the
							// phone pattern.
							intent = new Intent(WelCome.this,
									BindPhone.class);
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
							finish();
						}
					}
					//没有被验证的用户,跳转注册
					else {
						intent = new Intent(WelCome.this,
								SelectLoginOrReg.class);
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right,
								R.anim.out_to_left);
						finish();
					}
				}//没有选择自动登录,跳转注册
				else {
					intent = new Intent(WelCome.this, SelectLoginOrReg.class);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
					finish();
				}
			}
			//token为空,用户信息为空
			else {
				intent = new Intent(WelCome.this,
						SelectLoginOrReg.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				finish();
			}
		// 没有信鸽Id
		} else {
			intent = new Intent(WelCome.this, SelectLoginOrReg.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			finish();
		}
	}


	/**
	 * Returns false for null or empty input. Otherwise String.matches needs the whole string to
	 * match telRegex, so "138x" with extra characters fails.
	 */
	public boolean isMobileNO(String mobiles) {
		if(TextUtils.isEmpty(mobiles)){
			return false;
		} else {
			return mobiles.matches(StaticClass.telRegex);
		}
	}


	/**
	 * Any exception thrown here is caught by onCreate's try block.
	 */
	private void initView() {
		image = (ImageView)findViewById(R.id.Logo);
		adsImageView = (ImageView) findViewById(R.id.iv_advertisement);
		adsImageView.setOnClickListener(this);
		jumpAdsImageView = (ImageView) findViewById(R.id.iv_jump_advertisement);
		jumpAdsImageView.setOnClickListener(this);
		adsFrameLayout = findViewById(R.id.fl_advertisement);
		// The ad frame is shown only when a file named "ads" exists in the app file directory.
		// Picasso loads it without a placeholder, so the view stays empty until decoding finishes.
		File path = FileUtil.getAppFileDir(WelCome.this);
		File file = new File(path, "ads");
		if (file.exists()) {
			adsFrameLayout.setVisibility(View.VISIBLE);
			Picasso.with(WelCome.this).load(file).noPlaceholder()
					.into(adsImageView);
		}
		main = findViewById(R.id.layout);
		schoolName = (TextView)findViewById(R.id.school_name);
		// Shows the school name held in the user information singleton.
		schoolName.setText(userInfo.getSchoolName());
		try {
			// Above API 18 the drawable is set directly; older versions decode it through
			// PictureUtils.readBitMap. Failures are rethrown as RuntimeException carrying the
			// original message.
			if(Build.VERSION.SDK_INT > 18){
			    image.setImageResource(R.drawable.welcome);
			}else{
				Bitmap bitmap = PictureUtils.readBitMap(WelCome.this, R.drawable.welcome);
				image.setImageBitmap(bitmap);
			}
			
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Removes the timer after the super call finishes the activity, so next() does not launch a
	 * screen once the user has left.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mHandler.removeCallbacks(mRunable);
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	/**
	 * Builds one header object and stores it in the RequestManager singleton, so later requests
	 * carry it. It needs rmInstance to be assigned first.
	 */
	private void volleyHeaderInfo() {
		HeaderUserInfo headInfo = new HeaderUserInfo();
		// 版本号
		String versionName = Utils.getPagckVersion(this);
		// SDK 协议版本号
		String protocolVersion = "1.6";
		// 获得设备IMEI
		TelephonyManager mTelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// The device id and subscriber id may be null; getStr turns them into empty strings.
		String imei = getStr(mTelephonyMgr.getDeviceId());
		// 获得设备IMSI
		String imsi = getStr(mTelephonyMgr.getSubscriberId());
		String agent = getStr(Build.MODEL);
		// 操作系统
		String platform = "Android" + Build.VERSION.RELEASE;

		// The platform is "Android" followed directly by the release, for example "Android9".
		headInfo.setImei(imei);
		headInfo.setImsi(imsi);
		headInfo.setAgent(agent);
		headInfo.setPlatform(platform);
		headInfo.setUpdateVersion("0");
		headInfo.setVersion(versionName);
		headInfo.setProtocolVersion(protocolVersion);
		// 屏幕宽度_屏幕高度
		Point point = DeviceUtils.getDisplayInfomation(WelCome.this);
		// The resolution is width and height joined by an underscore, for example "1080_1920".
		headInfo.setResolution(new StringBuffer().append(point.x).append("_").append(point.y)
				.toString());
		headInfo.setScreenSize(DeviceUtils.getScreenSize(this));
		headInfo.setDensity(DeviceUtils.getDensity(this));
		headInfo.setLanguage(DeviceUtils.getSystemLanguage(this));
		headInfo.setAndroidID(DeviceUtils.getAndroidId(this));
		headInfo.setNet(DeviceUtils.getNetWorkType(this));
		headInfo.setIsp(DeviceUtils.getProvidersName(this));
		// A temporary WebView is created only to read the default browser user agent, and is
		// destroyed right away.
		WebView webView = new WebView(this);
		String userAgent = webView.getSettings().getUserAgentString();
		webView.destroy();
		headInfo.setWebUserAgent(userAgent);
		rmInstance.setmHeadUserInfo(headInfo);
	}
	
	/**
	 * Turns null or empty input into "" so header fields are never null.
	 */
	private String getStr(String str) {
		return TextUtils.isEmpty(str) ? "" : str;
	}



}
