/*
 * Shows the settings screen: it binds each settings row to a handler, loads the child's phone
 * number on open, and checks for app updates on request. Both network calls go through rmInstance
 * and come back to the one requestListener, which tells them apart by action id and hands off to
 * childInfoSuccess, prepare4UmengUpdate or volleyFail. In debuggable builds a row lets the user
 * pick a server environment, which rewrites URL fields by reflection and then logs the user out.
 * Other rows clear all chat conversations, show device-specific auto-start instructions in a
 * popup, or open sub-screens.
 */
package com.belneren.mexue.activity.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.registration.SelectLoginOrReg;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.AppUpData;
import com.belneren.mexue.model.settiing.ChildrenInfo;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.FileUtil;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.XGPushUtils;
import com.belneren.mexue.util.service.UpdateService;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.mexue.widge.dialog.ArrayDialogFragment;
import com.belneren.mexue.widge.dialog.CleanTakleDia;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.StringUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 设置界面
 */
public class SetActivity extends BaseActivity implements View.OnClickListener, com.belneren.sdk.Iinterface.Callback,ArrayDialogFragment.OnHeadlineSelectedListener{

	/**
	 * Action ids are enum ordinals, so these two are distinct and requestListener can route each
	 * response by comparing them.
	 */
	private static final int CHECK_NEW_VERSION = ConstulInfo.ActionNet.checkUpdata.ordinal();// 版本检测
	private static final int MyChildInfo = ConstulInfo.ActionNet.MyChildInfo.ordinal();// 孩子信息

	private Intent intent;
	private String new_version = "";
	private String update_log;
	private String  url_parent;
	/**
	 * Set by prepare4UmengUpdate from upgrade type "0" and read by the update dialog to decide
	 * whether dismissing it also closes this screen.
	 */
	private boolean isForced = false;// 强制升级
	/**
	 * Created once and reused by later update checks; only its content view is replaced each time.
	 */
	private Dialog dialog;// 更新下载弹出框
	private List<EMConversation> conversationList;
	private TextView phoneNumTv;
	protected ChildrenInfo childrenInfo;
	private UserInformation userInfo;
	/**
	 * Maps a substring of the device model to auto-start instructions; isShowRebootConfig matches
	 * by contains, so "MI" matches any model name containing those letters.
	 */
	static HashMap<String,String> hashMap_model = new HashMap<String,String>();
	/**
	 * Keyed by exact brand, unlike the model table; looked up by isHuaweiConfig.
	 */
	static HashMap<String,String> hashMap_brand = new HashMap<String,String>();

	private Resources resources;
	/**
	 * Compared with the application's download state so a second update check is refused while an
	 * update download is running.
	 */
	private final int IN_THE_DOWNLOAD = 1004;
	private final int mainIpConfig = 0;

	static{
		hashMap_model.put("HM","打开应用【安全中心】——授权管理——自启动——【米学家长】或【米学教师】——开关打开");
		hashMap_model.put("MI","打开应用【安全中心】——授权管理——自启动——【米学家长】或【米学教师】——开关打开");
		hashMap_model.put("vivo","打开应用【i管家】——软件管理——自启动管理——【米学家长】或【米学教师】——开关打开");
		hashMap_brand.put("HONOR","打开应用【设置】——全部设置——开机自动启动——【米学家长】或【米学老师】——开关打开");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		// userInfo must be set before volleyChildInfo, which reads the term id from it; iniView
		// does not need it.
		iniView();
		userInfo = UserInformation.getInstance();
		volleyChildInfo();
	}

	/*
	 * 初始化控件和变量
	 */
	private void iniView() {
		// Persisted flag that decides whether the new-version badge on the check-update row is
		// visible.
		boolean isNewVersion = PrefUtil.getBooleanPref(this,"isNewVersion",false);
		resources = getResources();
		TextView backBtn = (TextView) findViewById(R.id.title_return);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		TextView titleN = (TextView) findViewById(R.id.title_name);
		titleN.setText(resources.getString(R.string.set));
		titleN.setVisibility(View.VISIBLE);
		findViewById(R.id.re_message_notification).setOnClickListener(this);
		findViewById(R.id.re_about_mexue).setOnClickListener(this);
		findViewById(R.id.re_check_new_version).setOnClickListener(this);
		findViewById(R.id.re_clean_take).setOnClickListener(this);
		findViewById(R.id.re_black_list).setOnClickListener(this);
		findViewById(R.id.re_modify_phone).setOnClickListener(this);
		findViewById(R.id.re_modify_password).setOnClickListener(this);
		//新版本提示
		TextView isNewVersionTv = (TextView) findViewById(R.id.tv_is_new_version);
		if(isNewVersion) {
			isNewVersionTv.setVisibility(View.VISIBLE);
		} else {
			isNewVersionTv.setVisibility(View.INVISIBLE);
		}

		//ip 设置
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.re_ip);
		relativeLayout.setOnClickListener(this);
		// The environment row exists only when the app is debuggable, and only then is mList
		// built; in other builds mList stays null and onArticleSelected does nothing.
		if(!Utils.isApkDebugable(this,"com.belneren.mexue")) {
			relativeLayout.setVisibility(View.GONE);
		}else {
			initIpList();
		}
		mCleanSuccess = (RelativeLayout) findViewById(R.id.clean_takle_success);


		RelativeLayout relativeLayout_pushservice = (RelativeLayout) findViewById(R.id.re_push_service);
		relativeLayout_pushservice.setOnClickListener(this);
		// The || short-circuits, so the brand table is consulted only when no model key matched;
		// whichever check succeeds leaves its text in rebootDes for the popup.
		if(isShowRebootConfig()||isHuaweiConfig()){
			relativeLayout_pushservice.setVisibility(View.VISIBLE);
		}
		phoneNumTv = (TextView)findViewById(R.id.tv_phone_num);
	}

	/**
	 * Shows a loading dialog that childInfoSuccess or volleyFail dismisses when the response
	 * arrives.
	 */
	private void volleyChildInfo() {
		ShowDialog.showDialog(this, "setActivity");
		RequestMap requestMap = new RequestMapChild(this);

		requestMap.put("m", "getChildInfo");
		requestMap.put("termId", userInfo.getTermId());

		// Posts with a 30000 ms timeout and one retry; MyChildInfo is passed as the action id so
		// the shared listener knows to parse a ChildrenInfo.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "setting", requestMap,
				requestListener, false,30000,1,MyChildInfo);

	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.re_message_notification:// 消息通知
			intent = new Intent(this, AlertsActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.re_clean_take:// 清空所有聊天记录
			cleanAllTakleDia();
			break;
		case R.id.re_modify_phone://修改手机号
			modifyPhone();
			break;
		case R.id.re_modify_password://修改密码
			modifyPwd();
			break;
		case R.id.re_black_list: {//黑名单管理
			Intent intent = new Intent(SetActivity.this, BlackListActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.re_about_mexue:// 关于米学
			intent = new Intent(this, AboutMexue.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.re_check_new_version:// 检查新版本
			// An APN type of -1 is treated as no network, so the request is never sent.
			if (NetUtils.getAPNType(this) == -1) {
				StaticClass.showToast2(SetActivity.this,
						"网络连接异常，请稍后重试");
				return;
			} else {
				// Refuses a new check while a download is running, so two update downloads are not
				// started at once.
				if (TsApplication.getInstance().getDownloadState() == IN_THE_DOWNLOAD) {
					StaticClass.showToast2(SetActivity.this,
							resources.getString(R.string.in_the_download));
					return;
				}
				ShowDialog.showDialog(this, "SetActivity");
				checkAppUpData();
			}
			break;

		case R.id.re_ip:
			switchIp();
			break;
		case R.id.re_push_service:
			showPushServicePrompt(v);
			break;
		default:
			break;
		}
	}
	private List<Map<String,String>> mList;
	/**
	 * Builds four environment maps, each holding the same six keys; the keys must match field
	 * names in UrlUtil, and with an "_API" suffix in ConstulInfo, for onArticleSelected's
	 * reflection to work.
	 */
	private void initIpList() {
		String URL = "URL";
		String EvaluateUrl = "EvaluateUrl";
		String MMATH_URL = "MMATH_URL";
		String HTTPS_URL = "HTTPS_URL";
		String HTTPS_EvaluateUrl = "HTTPS_EvaluateUrl";
		String HTTPS_MMATH_URL = "HTTPS_MMATH_URL";
		Map<String,String> map_www = new HashMap<String,String>(6);
		map_www.put(URL,"http://www.learnapp.example");
		map_www.put(EvaluateUrl,"http://evaluate.learnapp.example");
		map_www.put(MMATH_URL,"http://math.learnapp.example/mobile/api/math");
		map_www.put(HTTPS_URL,"https://www.learnapp.example");
		map_www.put(HTTPS_EvaluateUrl,"https://evaluate.learnapp.example");
		map_www.put(HTTPS_MMATH_URL,"https://math.learnapp.example/mobile/api/math");
		Map<String,String> map_test2 = new HashMap<String,String>(6);
		map_test2.put(URL,"http://test2.inside.learnapp.example/");
		map_test2.put(EvaluateUrl,"http://evaluate-test.inside.learnapp.example/");
		map_test2.put(MMATH_URL,"http://math-test.inside.learnapp.example/mobile/api/math");
		map_test2.put(HTTPS_URL,"https://test2.inside.learnapp.example/");
		map_test2.put(HTTPS_EvaluateUrl,"https://evaluate-test.inside.learnapp.example/");
		map_test2.put(HTTPS_MMATH_URL,"https://math-test.inside.learnapp.example/mobile/api/math");
		Map<String,String> map_test = new HashMap<String,String>(6);
		map_test.put(URL,"http://test.inside.learnapp.example/");
		map_test.put(EvaluateUrl,"http://evaluate-test.inside.learnapp.example/");
		map_test.put(MMATH_URL,"http://math-test.inside.learnapp.example/mobile/api/math");
		map_test.put(HTTPS_URL,"https://test.inside.learnapp.example/");
		map_test.put(HTTPS_EvaluateUrl,"https://evaluate-test.inside.learnapp.example/");
		map_test.put(HTTPS_MMATH_URL,"https://math-test.inside.learnapp.example/mobile/api/math");
		Map<String,String> map_dev = new HashMap<String,String>(6);
		map_dev.put(URL,"http://dev.inside.learnapp.example/");
		map_dev.put(EvaluateUrl,"http://evaluate-dev.inside.learnapp.example/");
		map_dev.put(MMATH_URL,"http://math-dev.inside.learnapp.example/mobile/api/math");
		map_dev.put(HTTPS_URL,"https://dev.inside.learnapp.example/");
		map_dev.put(HTTPS_EvaluateUrl,"https://evaluate-dev.inside.learnapp.example/");
		map_dev.put(HTTPS_MMATH_URL,"https://math-dev.inside.learnapp.example/mobile/api/math");
		// List order must match the items array in switchIp, because onArticleSelected looks up
		// the choice by index: index 1 is "test" and map_test.
		mList = new ArrayList<Map<String,String>>(4);
		mList.add(map_www);
		mList.add(map_test);
		mList.add(map_test2);
		mList.add(map_dev);
	}

	private void switchIp() {
		String[] items = {"www","test","test2","dev"};
		ArrayDialogFragment dialogFragment =  ArrayDialogFragment.newInstance(items);
		dialogFragment.show(getSupportFragmentManager(), "switchIp");
	}

	@Override
	public void onArticleSelected(String result,int which) {
		if(mList!=null){
			Class<UrlUtil> c1 = UrlUtil.class;
			UrlUtil i1 = null;
			Class<ConstulInfo> c2 = ConstulInfo.class;
			ConstulInfo i2 = null;
			try {
				// Instances are created only to be passed to Field.set; if creation fails the
				// exception is printed and null is passed instead.
				i1 = c1.newInstance();
				i2 = c2.newInstance();
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}

			Map<String,String> map = mList.get(which);
			/*返回包含此映射中包含的键的集合*/
			Set<String> keySet = map.keySet();
			// 通过反射把选中环境的地址写入同名静态字段
			for (String key : keySet) {
				String value = map.get(key);

				Field f = null;
				try {
					// For key "HTTPS_URL" this sets ConstulInfo.HTTPS_URL_API to the map value
					// plus "/mobile/api/"; a key with no such field prints the exception and moves
					// on to the UrlUtil field.
					f = c2.getField(key+"_API");
					f.set(i2, value+"/mobile/api/");
				} catch (NoSuchFieldException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}

				try {
					// The same key names a UrlUtil field, which gets the raw map value without the
					// API suffix.
					f = c1.getField(key);
					f.set(i1, value);
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}


			// Logout sequence: automatic login is turned off, the session and push registration
			// are dropped, and the task is cleared so the login/registration screen becomes the
			// only screen.
			SharedPreUtil.getInstance().putAutomatic(false);
			TsApplication.getInstance().logout();
			XGPushUtils.unregisterPush(this);
			Intent intent = new Intent(this,SelectLoginOrReg.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			finish();
			SharedPreferences deviceAccountPre = getSharedPreferences("initXG", 0);
			// Empties the stored push device account so the next login registers it again.
			deviceAccountPre.edit().putString("deviceAccount", "").commit();
			TokUseriChSingle.destroyUser();
			if(TsApplication.applicationContext != null) {
				if(TsApplication.applicationContext.getmCommentDraft() != null) {
					TsApplication.applicationContext.getmCommentDraft().remove("comment");
				}
			}
			if(TsApplication.applicationContext != null) {
				TsApplication.applicationContext.setActivePushId(null);
			}
		}
	}

	private void modifyPhone() {
		startActivity(new Intent(this,ModifyPhone.class).putExtra("source", 2));
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	private void modifyPwd() {
		startActivity(new Intent(this,ModifyPassword.class));
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	PopupWindow popupWindow = null;
	/**
	 * Acts as a toggle: a tap while the popup is showing closes it, otherwise a new popup is
	 * built.
	 */
	private void showPushServicePrompt(View view) {
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
			popupWindow = null;
		}else {
			View menuView = LayoutInflater.from(SetActivity.this).inflate(R.layout.push_service,null, false);
			TextView pushAdviceSetTv = (TextView) menuView.findViewById(R.id.tv_push_advice_set);
			TextView pushAdviceContentTv = (TextView) menuView.findViewById(R.id.tv_push_advice_content);
			pushAdviceSetTv.setText(getString(R.string.message_push_advice_set));
			// rebootDes is filled by the device checks run from iniView; if it is empty the
			// layout's own text stays.
			if(!TextUtils.isEmpty(rebootDes)){
				pushAdviceContentTv.setText(rebootDes);
			}
			popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
			popupWindow.setAnimationStyle(R.style.PopupAnimation);
			popupWindow.setOutsideTouchable(true);
			// Anchored under the tapped row, shifted 100 px to the right, and closed when the user
			// touches outside it.
			popupWindow.showAsDropDown(view,100,0);
		}
	}

	/**
	 * 查看新版本
	 */
	private void checkAppUpData() {
		// Uses the HTTPS API base, unlike the child-info request, and tags the call with
		// CHECK_NEW_VERSION.
		RequestMap requestMap = new RequestMapChild(this);

		requestMap.put("m", "checkUpdate");
		requestMap.put("appType", "parent");
		mLoadControler = rmInstance.post(ConstulInfo.HTTTPS_URL_API+"versionInfo", requestMap,
				requestListener,false,30000,1,CHECK_NEW_VERSION);
	}

	//孩子信息
	private void childInfoSuccess() {
		ShowDialog.dismissDialog();
		// childrenInfo is null when the response failed to parse, which is treated the same as a
		// network failure.
		if (childrenInfo != null) {
			phoneNumTv.setText(""+childrenInfo.getMobile());
		} else {
			volleyFail();
		}
	}

	private void volleyFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	/**
	 * Reads the download URL, notes and version number from the new-version block, and the upgrade
	 * type from the current-version block.
	 */
	private void prepare4UmengUpdate(AppUpData appUpData) {
		ShowDialog.dismissDialog();
		if(appUpData.isSuccess()) {
			String upgradeType = null;
			if(appUpData.getNewVersion() != null) {
				url_parent = appUpData.getNewVersion().getVersionUrl();
				update_log = appUpData.getNewVersion().getTips();
				new_version = appUpData.getNewVersion().getVersionNum();
			}
			if(appUpData.getCurrentVersion() != null) {
				upgradeType = appUpData.getCurrentVersion().getUpgradeType();
			}

			if(upgradeType != null && !TextUtils.isEmpty(upgradeType)) {
				// "0" means a forced upgrade and "1" an optional one; any other non-empty type
				// means no update, and a null or empty type shows nothing at all.
				if(upgradeType.equals("0")) {
					isForced = true;
					updateDialog(isForced);
				} else if(upgradeType.equals("1")) {
					isForced = false;
					updateDialog(isForced);
				} else {
					StaticClass.showToast2(SetActivity.this, resources.getString(R.string.already_new_version));
				}
			}
		} else {
			StaticClass.showToast2(SetActivity.this, appUpData.getMsg());
		}
	}
	/**
	 * 提示更新
	 */
	private void updateDialog(final boolean isForced) {
		// A new view is inflated on every call, so listeners and text are bound afresh each time
		// even though the Dialog is reused.
		View diaView = View.inflate(this, R.layout.upgrade_dialog, null);
		if (dialog == null) {
			dialog = new Dialog(this, R.style.dialog);
		}
		dialog.setContentView(diaView);
		dialog.setCanceledOnTouchOutside(false);
		if (!dialog.isShowing()) {
			dialog.show();
		}

		initDialogView(diaView, isForced);
		diaView.findViewById(R.id.reminder_delect_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// In forced mode, closing without updating also finishes this screen.
						if (isForced) {
							StaticClass.showToast2(SetActivity.this, getResources()
									.getString(R.string.sorry_you_need_update_version));
							finish();
						}
						dialog.dismiss();
					}
				});
		diaView.findViewById(R.id.reminder_delect_update)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String url = url_parent;
						if(!TextUtils.isEmpty(url) && StringUtils.isUrl(url)) {
							// Takes the text after the last slash and drops the last four
							// characters, which assumes a ".apk" ending: ".../mexue-2.1.apk" gives
							// "mexue-2.1".
							String appName = url.substring(url.lastIndexOf("/") + 1, url.length() - 4);
							File appFile = new File(FileUtil.initfile(appName, SetActivity.this) + ".apk");
							// If that APK was already downloaded, it is handed to the system
							// installer; otherwise UpdateService downloads it using these extras.
							if(appFile.exists()) {
								Uri uri = Uri.fromFile(appFile);
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setDataAndType(uri, "application/vnd.android.package-archive");
								startActivity(intent);
							} else {
								Intent intent = new Intent(SetActivity.this, UpdateService.class);
								intent.putExtra("app_url", url);
								intent.putExtra("app_version", new_version);
								intent.putExtra("fixed_app_name", getResources().getString(R.string.app_name));
								intent.putExtra("app_name", appName);
								startService(intent);
							}

							// A forced dialog stays open after the update tap, so the user cannot
							// return to the app without updating.
							if(!isForced) {
								dialog.dismiss();
							}
						} else {
							if(!isForced) {
								dialog.dismiss();
							}
						}
					}
				});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				// Only the first back-key event is handled; the listener returns true for every
				// key, so other keys do not reach the dialog.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					if (isForced) {
						StaticClass.showToast2(SetActivity.this, getResources()
								.getString(R.string.sorry_you_need_update_version));
						finish();
					}
					dialog.dismiss();
					return true;
				}
				return true;
			}
		});

	}

	/**
	 * 初始化提示框的参数
	 */
	private void initDialogView(View diaView, boolean isForced) {
		RelativeLayout rel = (RelativeLayout) diaView
				.findViewById(R.id.reminder_delect_update_rel);
		rel.setVisibility(View.VISIBLE);
		TextView tv2 = (TextView) diaView.findViewById(R.id.dialog_text_update);
		tv2.setVisibility(View.VISIBLE);
		tv2.setText(update_log);

		ImageButton cancel = (ImageButton) diaView
				.findViewById(R.id.reminder_delect_cancel);
		Button update = (Button) diaView
				.findViewById(R.id.reminder_delect_update);

		update.setText(getResources().getString(R.string.now_update));

		// Forced mode hides the close button, leaving back as the only way out, and back finishes
		// the screen.
		if (isForced) {
			cancel.setVisibility(View.GONE);
		}

	}

	@Override
	public void getDialogMessage(String mesString,int id) {

		if(!TextUtils.isEmpty(mesString)){
			if((mesString.contains("http://") && mesString.contains(":")) || mesString.equals("http://preonline.learnapp.example")){
				if(id == 0) {
					UrlUtil.URL = mesString;
					ConstulInfo.URL_API = UrlUtil.URL + "/mobile/api/";
				}
				ToastUtil.showToast(this, getResources().getString(R.string.action_settings_ip_success));
			}else {
				ToastUtil.showToast(this, getResources().getString(R.string.action_settings_ip_failture));
			}
		}

	}
	//清除所有的聊天记录
	private Handler mHandlClean;
	/**
	 * The confirmation dialog's clean button runs cleanTakeMessage.
	 */
	private void cleanAllTakleDia() {
		final CleanTakleDia cleanDia  = new CleanTakleDia(SetActivity.this);
		cleanDia.setmCleanClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cleanTakeMessage();

			}
		});
		cleanDia.show();
	}

	//清除所有的聊天记录
	private void cleanAllTakle() {
		View diaView = View.inflate(this, R.layout.logout_dialog, null);
		final Dialog cleanDia = new Dialog(this, R.style.dialog);
		cleanDia.setContentView(diaView);
		cleanDia.show();
		TextView text = (TextView) diaView.findViewById(R.id.dialog_text);
		TextView title = (TextView) diaView.findViewById(R.id.textView1);
		if(resources == null) {
			resources = getResources();
		}
		title.setText(resources.getString(R.string.confirmation_clean_take_title));
		text.setText(resources.getString(R.string.confirmation_clean_take));

		diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						cleanDia.dismiss();
					}
				});
		diaView.findViewById(R.id.notice_delect_confirmation).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						cleanTakeMessage();
						cleanDia.dismiss();

					}
				});
	}
	private RelativeLayout mCleanSuccess;
	/**
	 * Read from the application when the activity is created.
	 */
	private Map<String,String> mChatDraft = TsApplication.applicationContext.getmChatDraft();
	private void cleanTakeMessage() {
		// Only conversations that hold at least one message are deleted.
		conversationList = loadConversationsWithRecentChat();
		if (conversationList == null){
			return;
		}
		for (EMConversation tobeDeleteCons : conversationList) {
			// Each conversation is deleted by user name and group flag, with the third argument
			// set to true.
			EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(),tobeDeleteCons.isGroup(), true);
		}
		mCleanSuccess.setVisibility(View.VISIBLE);
		// The draft map is cleared and then dropped, so only the first clean in this activity's
		// life clears drafts.
		if(mChatDraft!=null){
			mChatDraft.clear();
			mChatDraft = null;
		}
		if(mHandlClean == null){
			mHandlClean = new Handler();
		}
		// The success banner is hidden again after 1500 ms on the handler created above.
		mHandlClean.postDelayed(new Runnable() {
			@Override
			public void run() {
				mCleanSuccess.setVisibility(View.INVISIBLE);
			}
		}, 1500);
	}

	/**
	 * Collects conversations that have messages while holding the table's lock, so the SDK cannot
	 * change the table mid-loop; the list keeps the table's iteration order.
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0) {
					// The last message's time is stored with each conversation, but only the
					// conversation is copied into the returned list.
					sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		List<EMConversation> list = new ArrayList<EMConversation>();
		for(Pair<Long, EMConversation> s:sortList){
			list.add(s.second);
		}
		return list;
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("mine.settings");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("mine.settings");
		UMengUtils.onActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		// Drops the handler reference and empties the conversation list before the activity is
		// torn down.
		cleanBean();
		super.onDestroy();
		final Intent intent=new Intent();
		intent.setAction("com.statistics.parent");
		intent.putExtra("moduleCode", "user_center");
		intent.putExtra("entryCode", "set_up");
		// Sends this screen's statistics event, passing the inherited end value as a string.
		intent.putExtra("number", end+"");
		sendBroadcast(intent);
	}

	private void cleanBean() {
		mHandlClean = null;
		if(conversationList!=null){
			conversationList.clear();
			conversationList =null;
		}
	}
	private String rebootDes = "";
	private boolean isShowRebootConfig(){
		String model = Build.MODEL;
		for(Map.Entry<String,String> entry:hashMap_model.entrySet()){
			String key = entry.getKey();
			// Substring match in HashMap iteration order; the first matching key wins and leaves
			// its instructions in rebootDes.
			if(model.contains(key)){
				rebootDes = entry.getValue();
				return true;
			}
		}
		return false;
	}

	private boolean isHuaweiConfig(){
		String brand = Build.BRAND;
		if(!TextUtils.isEmpty(hashMap_brand.get(brand))){
			rebootDes = hashMap_brand.get(brand);
			return true;
		}
		return false;
	}


	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String response, Map<String, String> headers,
							  String url,int actionId) {
			// Responses that are not valid JSON go to volleyFail whatever request they belong to.
			Log.v("http result", response);
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(response);
			if (isJson) {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				if(actionId == CHECK_NEW_VERSION){
					try {
						AppUpData appUpData = gson.fromJson(reader, AppUpData.class);
						if(appUpData != null) {
							prepare4UmengUpdate(appUpData);
						} else {
							volleyFail();
						}
					} catch (JsonIOException e1) {
						e1.printStackTrace();
					} catch (JsonSyntaxException e1) {
						e1.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(actionId == MyChildInfo ){
					if (response != null) {
						try {
							// A syntax error leaves childrenInfo null, so childInfoSuccess reports
							// a failure instead of showing a number.
							childrenInfo = gson.fromJson(reader, ChildrenInfo.class);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							childrenInfo = null;
						}
						childInfoSuccess();
					} else {
						volleyFail();
					}
				}
			} else {
				volleyFail();
				return;
			}
		}

		@Override
		public void onError(String errorMsg, String url,int actionId) {
			// Errors for other action ids are ignored; only these two requests show the failure
			// toast and dismiss the loading dialog.
			if(actionId == CHECK_NEW_VERSION || actionId == MyChildInfo){
				volleyFail();
			}
		}

	};


}
