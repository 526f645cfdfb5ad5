/*
 * Runs a two-stage sign-in: it posts the user name and password to the app's login endpoint,
 * parses the reply into a UserInfoRes, and then either opens phone verification, logs into the
 * Easemob chat server on a background thread, or goes straight to the main screen. Replies arrive
 * through the RequestListener callbacks: onSuccess checks that the text is JSON, and
 * processResponse routes it by action id, passing every id other than the login id to the
 * subclass. The fields userInfoRes, userName, password and deviceAccount carry state between these
 * steps. onCreate must run first, and subclasses must set userName and password before initVolley.
 */
package com.belneren.mexue.activity.registration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.welcome.VerifiedPhone;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.mexue.util.UserInfoSP;
import com.belneren.mexue.util.XGPushUtils;
import com.belneren.mexue.vollbean.UserInfoRes;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import java.io.StringReader;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class LoginBaseActivity extends BaseActivity implements
		RequestManager.RequestListener {
	/**
	 * Chat credentials chosen in loginHuanXinUnlogin; the login callbacks and initHuanFailVolley
	 * read them later.
	 */
	private String currentPassword;
	private String currentUsername;
	protected String password;
	protected String userName;
	protected UserInfoRes userInfoRes;
	/**
	 * Sent to MainActivity as the "aty" extra.
	 */
	protected String aty = "login";
	/**
	 * A new value each time the activity is created. It is sent with the login request, stored in
	 * the "initXG" preferences once login succeeds, and registered for push in startToMain.
	 */
	protected String deviceAccount;
	protected SharedPreferences deviceAccountPre;
	/**
	 * Action ids are enum ordinals. processResponse compares the incoming actionId with
	 * WelcomLogin to choose its branch.
	 */
	private int HuanXinLoginFail= ConstulInfo.ActionNet.HuanXinLoginFail.ordinal();
	protected int experienceRegister = ConstulInfo.ActionNet.ExperienceRegister.ordinal();
	protected int WelcomLogin = ConstulInfo.ActionNet.LoginFir.ordinal();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deviceAccountPre = this.getSharedPreferences("initXG",
				MODE_PRIVATE);
		deviceAccount = "XGAPV2:" + UUID.randomUUID().toString();
		SharedPreUtil.initSharedPreference(this);
	}

	/**
	 * On success it runs the real login with the same userName and password. On failure it shows
	 * the server's message. Any parse exception is reported as a generic network failure.
	 */
	protected void processExperienceResponse(Gson gson, JsonReader reader,
			String respone) {

		try {
			userInfoRes = gson.fromJson(reader, UserInfoRes.class);
			if (userInfoRes != null) {
				if (userInfoRes.isSuccess()) {
					initVolley();
				} else {
					ShowDialog.dismissDialog();
					StaticClass.showToast2(this, userInfoRes.getMsg());
				}

			}
		} catch (JsonIOException e) {
			e.printStackTrace();
			logingFail();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			logingFail();
		} catch (Exception e) {
			e.printStackTrace();
			logingFail();
		}
	}

	/**
	 * The reply comes back to onSuccess tagged with WelcomLogin, using a 30000 ms timeout.
	 */
	protected void initVolley() {
		RequestMap params = new RequestMap();
		params.put("m", "login");
		params.put("userName", userName);
		params.put("appType", "parent");
		params.put("password", password);
		params.put("device", "android");
		params.put("deviceAccount", deviceAccount);
		rmInstance
				.post(ConstulInfo.URL_API + "login", params, this, false,
						30000, 1, WelcomLogin);
	}

	/**
	 * 登陆环信
	 */
	protected void loginHuanXin() {
		// Runs off the UI thread. Any existing chat session is logged out first so the new
		// credentials take effect.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (DemoHXSDKHelper.getInstance().isLogined()) {
					// logout,退出登录
					TsApplication.getInstance().logout(null);
				}
				loginHuanXinUnlogin();
			}
		}).start();
	}

	protected void logingFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	protected void loginSuccess() {
		// Only the exact string "false" sends the user to VerifiedPhone. Any other non-null value
		// counts as verified. A null flag shows the login-failed toast. Example: verified "true"
		// with easeRegister true goes to the chat login, and with easeRegister false goes straight
		// to MainActivity.
		if (userInfoRes.isSuccess()) {
			saveUserName();
			if (null != userInfoRes.getVerified()) {
				saveChatInfo();
				boolean isChatRegit = userInfoRes.isEaseRegister();
				if (userInfoRes.getVerified().equals("false")) {
					ShowDialog.dismissDialog();
					Intent intent = new Intent(LoginBaseActivity.this,
							VerifiedPhone.class);
					intent.putExtra("phone", userName);
					intent.putExtra("password", password);
					intent.putExtra("isChatSelect", isChatRegit);
					startActivity(intent);
				} else {
					if (isChatRegit) {
						loginHuanXin();
					} else {
						ShowDialog.dismissDialog();
						startToMain();
					}
				}
			} else {
				ShowDialog
						.dismissDialog();
				StaticClass.showToast2(this, getResources().getString(R.string.Login_failed));
			}
		} else {
			ShowDialog.dismissDialog();
			StaticClass.showToast2(this, userInfoRes.getMsg());
		}
	}

	private void startToMain() {
		// finish() after starting MainActivity, so Back does not return to the login screen.
		XGPushUtils.registerPush(getApplicationContext(), deviceAccount);
		SharedPreUtil.getInstance().putAutomatic(true);
		Intent intent = new Intent(LoginBaseActivity.this, MainActivity.class);
		intent.putExtra("aty", aty);
		startActivity(intent);
		finish();
	}

	private void saveUserName() {
		// Exceptions are swallowed so a storage error cannot stop the login flow.
		try {
			TsApplication.getInstance().setUserName(userName);
			TsApplication.getInstance().setPassword(password);
			UserEntity user = new UserEntity();
			user.setPassword(password);
			user.setUserName(userName);
			SharedPreUtil.getInstance().putUser(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveChatInfo() {
		PrefUtil.saveChatNum(LoginBaseActivity.this, userInfoRes.getEaseNo());
		PrefUtil.saveChatPass(LoginBaseActivity.this,
				userInfoRes.getEasePassword());
	}

	/**
	 * 登录环信
	 */
	private void loginHuanXinUnlogin() {
		// Runs on the background thread from loginHuanXin, so UI work is wrapped in runOnUiThread.
		// An empty chat account skips the chat login entirely.
		currentUsername = userInfoRes.getEaseNo();
		// 判空，以防环信账号为空
		if (TextUtils.isEmpty(currentUsername)) {
			runOnUiThread(new Runnable() {
				public void run() {
					ShowDialog.dismissDialog();
					startToMain();
				}
			});
		} else {
			String passwor = userInfoRes.getEasePassword();
			if(!TextUtils.isEmpty(passwor)){
				currentPassword = passwor;
			}else{
				// An empty chat password is replaced by a fixed default.
				currentPassword = "000000";
			}
			// 调用sdk登陆方法登陆聊天服务器
			EMChatManager.getInstance().login(currentUsername, currentPassword,
					new EMCallBack() {
						@Override
						public void onSuccess() {
							UmengStatistics.UmengParam(LoginBaseActivity.this,
									"result", "login_huanxin", "true");

							TsApplication.getInstance().setUserName(
									currentUsername);
							TsApplication.getInstance().setPassword(
									currentPassword);
							// 同步黑名单和群组信息
							try {
								// Loads local groups and conversations, then syncs the blacklist
								// and groups from the server.
								EMGroupManager.getInstance().loadAllGroups();
								EMChatManager.getInstance()
										.loadAllConversations();
								processContactsAndGroups();
								ShowDialog.dismissDialog();
								startToMain();
							} catch (Exception e) {
								e.printStackTrace();
								runOnUiThread(new Runnable() {
									public void run() {
										TsApplication.getInstance().logout(
												null);
										// 保存环信账号信息
										saveChatInfo();
										ShowDialog.dismissDialog();
										startToMain();
									}
								});
							}
						}

						@Override
						public void onProgress(int progress, String status) {
						}

						@Override
						public void onError(int code, String message) {
							// A failed chat login does not block entry. It logs out, reports the
							// code and message to the server, and then continues to the main
							// screen on the UI thread.
							UmengStatistics.UmengParam(LoginBaseActivity.this,
									"result", "login_huanxin", "false");
							TsApplication.getInstance().logout(null);
							initHuanFailVolley(code, message);
							runOnUiThread(new Runnable() {
								public void run() {
									ShowDialog.dismissDialog();
									// 保存环信账号信息
									saveChatInfo();
									startToMain();
								}
							});
						}

					});
		}
	}

	private void initHuanFailVolley(int code, String message) {
		// userId defaults to an empty string if it was never stored.
		SharedPreferences sharedPre = getSharedPreferences("user",
				MODE_PRIVATE);
		String userId = sharedPre.getString("userId", "");
		RequestMap params = new RequestMap();
		params.put("userId", userId);
		params.put("easeNo", currentUsername);
		// Code and message are joined with a space, so code 202 and message "x" give "202 x".
		params.put("type", code + " " + message);
		params.put("m", "addEasemobData");
		// The inline listener ignores every result, so this report is fire-and-forget.
		rmInstance.post(ConstulInfo.URL_API + "login", params,
				new RequestManager.RequestListener() {

					@Override
					public void onSuccess(String response, 
							Map<String, String> headers, String url,
							int actionId) {
					}

					@Override
					public void onRequest() {

					}

					@Override
					public void onError(String errorMsg, String url,
							int actionId) {
					}
				},false,30000,1,HuanXinLoginFail);
	}

	/**
	 * 同步黑名单和群组
	 * 
	 * @throws EaseMobException
	 */
	private void processContactsAndGroups() throws EaseMobException {
		// 获取黑名单列表
		List<String> blackList = EMContactManager.getInstance()
				.getBlackListUsernamesFromServer();
		// 保存黑名单
		EMContactManager.getInstance().saveBlackList(blackList);
		// 获取群聊列表(群主或群成员)
		EMGroupManager.getInstance().getGroupsFromServer();
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers,
			String url, int actionId) {
		// Any non-JSON reply is treated as a network failure, whatever the action id, so
		// subclasses never see it.
		JsonValidator jsonValidator = new JsonValidator();
		boolean isJson = jsonValidator.validate(response);
		if (!isJson) {
			logingFail();
		} else {
			processResponse(actionId, response);
		}
	}

	/**
	 * userInfoRes is cleared before parsing, so a failed parse cannot leave an earlier result in
	 * place. That null then leads to logingFail.
	 */
	protected synchronized void processResponse(int requestCode, String response) {
		Gson gson = new Gson();
		JsonReader reader = new JsonReader(new StringReader(response));
		if (requestCode == WelcomLogin) {
			userInfoRes = null;
			try {
				userInfoRes = gson.fromJson(reader, UserInfoRes.class);
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Becomes "true" only when the reply parsed and reports success. It is sent to
			// statistics in all three branches.
			String isLogiScu = "false";
			if (userInfoRes != null && userInfoRes.isSuccess()) {
				isLogiScu = "true";
				UserInfoSP.pullUserInfo(this, response);
				// The device account is saved only after a successful login, before the flow moves
				// on.
				deviceAccountPre.edit()
						.putString("deviceAccount", deviceAccount).commit();
				loginSuccess();
				// Runs after loginSuccess, which may already have started another activity.
				PrefUtil.savePref(this, "point_time", 0);
			} else if (userInfoRes != null) {
				ShowDialog.dismissDialog();
				StaticClass.showToast2(this, userInfoRes.getMsg());
			} else {
				logingFail();
			}
			UmengStatistics.UmengParam(this, "result", "login_getToken",
					isLogiScu);
		} else {
			processOtherResponse(requestCode, response);
		}
	}

	/**
	 * Handles every action id except WelcomLogin, for replies that have already passed the JSON
	 * check.
	 */
	protected abstract void processOtherResponse(int requestCode,
			String response);

	@Override
	public void onRequest() {

	}

	/**
	 * Any request that uses this activity as its listener, including subclass requests, shows the
	 * generic network-failure toast on error.
	 */
	@Override
	public void onError(String errorMsg, String url, int actionId) {
		logingFail();
	}

}
