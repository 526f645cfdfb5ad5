/*
 * Fetches remote settings and user data over POST, caches the results in preferences, and shows
 * two dialogs that drive account flows. volleyPointOnce is the entry point for settings. It
 * compares an int derived from the current date with the stored point_time and, when the new value
 * is larger, sends the integral and config requests. Their success callbacks parse the JSON with
 * Gson and pass the objects to saveInSd or saveInSp. The point_time preference and the static
 * ConstulInfo.mIsFirstInstall flag are shared across these calls. volleyUserClassInfo refreshes
 * the user and may open the fill-in dialog, while remindExitDialog ends the session once the user
 * confirms.
 */
package com.belneren.mexue.common.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.easemob.EMCallBack;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.registration.SelectLoginOrReg;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.login.activity.AddClassActivity;
import com.belneren.mexue.model.settiing.IfOpenNativeLogUpload;
import com.belneren.mexue.main.bean.MexueConfigInfoRes;
import com.belneren.mexue.main.bean.PointJiFen;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.model.user.UserInformationNew;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.FileUtil;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.TimeUtils;
import com.belneren.mexue.util.UserInfoSP;
import com.belneren.mexue.util.XGPushUtils;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.sdk.view.NormalRemindDialog;

import java.io.File;
import java.io.StringReader;
import java.util.Date;
import java.util.Map;

public class VolleyUtils {
	/**
	 * 获取积分等接口信息
	 */
	public static void volleyPointOnce(Context context) {
		// Both values come from the same TimeUtils helper and are compared only as ints. The
		// default of 0 means a device that has never saved point_time always requests.
		int nowTime = TimeUtils.dataFormatLastStr(new Date());
		int lastTime = PrefUtil.getIntPref(context, "point_time", 0);
		// The flag stays true until saveInSp clears it. Until a config response has been saved,
		// every call therefore requests again, whatever point_time holds.
		if(ConstulInfo.mIsFirstInstall){//如果是第一次安装启动 我们就去请求积分接口
			lastTime = 0;// 请求一次；
		}
		// With a stored value of 5, a current value of 5 skips both requests and 6 sends them. The
		// two requests run independently, and neither waits for the other.
		if (nowTime > lastTime) {
			volleyJiFeng(context, nowTime);		
			volleyConfigInfo(context, nowTime);
		}
	}

	private static void volleyJiFeng(final Context context,final int nowTime) {
		RequestMap jiFenParams = new RequestMapChild(context);
		jiFenParams.put("protocolVersion", "1.6");
		jiFenParams.put("appVersion", Utils.getPagckVersion(context));
		jiFenParams.put("m", "findIntegralInfo");
		RequestManager
				.getInstance()
				.post(ConstulInfo.URL_API + "integral",
						jiFenParams, new RequestManager.RequestListener() {
							@Override
							public void onSuccess(String response,
									Map<String, String> headers, String url,
									int actionId) {
								// A body that fails validation is dropped silently. point_time is
								// then not written by this path, so a later call can retry.
								JsonValidator jsonVal = new JsonValidator();
								boolean isJson = jsonVal.validate(response);
								if (isJson) {
									Gson gson = new Gson();
									JsonReader reader = new JsonReader(
											new StringReader(response));
									PointJiFen pointJi =gson.fromJson(reader,
											PointJiFen.class);
									// nowTime is the value captured before the request. The saved
									// timestamp is therefore the one the throttle compared, not
									// the time of the response.
									saveInSd(pointJi, context,nowTime);
								}
							}

							@Override
							public void onRequest() {
								
							}

							@Override
							public void onError(String errorMsg, String url,
									int actionId) {
								
							}
						}, false, 30000, 1, 0);

	}

	private static void volleyConfigInfo(final Context context,final int nowTime) {
		// The term, class and user type are read from the cached user when the request is built.
		// Values that change afterwards are not sent.
		UserInformation userUtils = TokUseriChSingle.getUserUtils(context);
		RequestMap configParams = new RequestMapChild(context);
		String termId =userUtils.getTermId();
		String userType = userUtils.getUserType();
		// 取第一个班级的ID
		String classId = userUtils.getClassId();
		String schoolId = ConstulTokenUserid.getSchoolId(context);
		configParams.put("m", "findMexueConfigInfo");
		configParams.put("schoolId", schoolId);// 学校ID
		configParams.put("termId", termId);
		configParams.put("classId", classId);
		configParams.put("userType", userType);
		RequestManager
				.getInstance()
				.post(ConstulInfo.URL_API + "mxconfig",
						configParams, new RequestManager.RequestListener() {
							@Override
							public void onSuccess(String response,
									Map<String, String> headers, String url,
									int actionId) {
								JsonValidator jsonVal = new JsonValidator();
								boolean isJson = jsonVal.validate(response);
								if (isJson) {
									Gson gson = new Gson();
									JsonReader reader = new JsonReader(
											new StringReader(response));
									MexueConfigInfoRes mexueConfigInfo =gson.fromJson(reader,
											MexueConfigInfoRes.class);
									saveInSp(context, mexueConfigInfo,nowTime);
								}
							}

							@Override
							public void onRequest() {
								
							}

							@Override
							public void onError(String errorMsg, String url,
									int actionId) {
								
							}
						}, false, 30000, 1, 0);
	}

	private static void saveInSd(PointJiFen pointJi, Context context,int nowTime) {
		if (pointJi != null) {
			// point_time is written here as well as in saveInSp. A valid body from either request
			// is enough to throttle both until the date value grows again.
			PrefUtil.savePref(context, "point_time", nowTime);
			// Each field is copied to its own preference key as returned. Null strings from the
			// server are passed to PrefUtil unchanged.
			boolean isOpen = pointJi.isOpenIntegral();
			PrefUtil.savePref(context, "isopen_integal", isOpen);
			String myIntegralUrl = pointJi.getMyIntegralUrl();
			String sendFlowerUrl = pointJi.getSendFlowerUrl();
			String sendFlowerPushUrl = pointJi.getSendFlowerPushUrl();
			PrefUtil.savePref(context, "myIntegralUrl", myIntegralUrl);
			PrefUtil.savePref(context, "sendFlowerUrl", sendFlowerUrl);
			PrefUtil.savePref(context, "sendFlowerPushUrl", sendFlowerPushUrl);

			String sendFlowerButtonMessage = pointJi.getSendFlowerButtonMessage();
			String sendFlowerMessage = pointJi.getSendFlowerMessage();
			String sendFlowerNextTime = pointJi.getSendFlowerNextTime();
			String myIntegralText = pointJi.getMyIntegralText();
			String sendFlowerTitle = pointJi.getSendFlowerTitle();
			String staminaCardUrl = pointJi.getStaminaCardUrl();
			
			PrefUtil.savePref(context, "sendFlowerButtonMessage",  sendFlowerButtonMessage);
			PrefUtil.savePref(context, "sendFlowerMessage", sendFlowerMessage);
			PrefUtil.savePref(context, "sendFlowerNextTime", sendFlowerNextTime);
			PrefUtil.savePref(context, "myIntegralText", myIntegralText);
			PrefUtil.savePref(context, "sendFlowerTitle", sendFlowerTitle);
			
			PrefUtil.savePref(context, "staminaCardUrl", staminaCardUrl);
		}

	}

	/**
	 * Does nothing when Gson yields null. Otherwise it copies the feature switches, texts and URLs
	 * into preferences under fixed keys, which other screens presumably read.
	 */
	private static void saveInSp(Context context, MexueConfigInfoRes mexueConfigInfo,int nowTime) {
		if (mexueConfigInfo != null) {
			boolean openNoticeList = mexueConfigInfo.isOpenNoticeList();// 是否显示校园公告
			String noticeListText = mexueConfigInfo.getNoticeListText();// 校园公告文本
			String noticeListUrl = mexueConfigInfo.getNoticeListUrl();// 校园公告跳转的URL

			PrefUtil.savePref(context, "isopenNoticeList", openNoticeList);
			PrefUtil.savePref(context, "noticeListText", noticeListText);
			PrefUtil.savePref(context, "noticeListUrl", noticeListUrl);

			boolean openMyHelp = mexueConfigInfo.isOpenMyHelp();// 我的帮助
			String myHelpText = mexueConfigInfo.getMyHelpText();// 我的帮助文本
			String myHelpUrl = mexueConfigInfo.getMyHelpUrl();// 我的帮助跳转的URL

			PrefUtil.savePref(context, "isopenMyHelp", openMyHelp);
			PrefUtil.savePref(context, "myHelpText", myHelpText);
			PrefUtil.savePref(context, "myHelpUrl", myHelpUrl);

			boolean openMyActive = mexueConfigInfo.isOpenMyActive();// 我的活动
			String myActiveText = mexueConfigInfo.getMyActiveText();// 我的活动文本
			String myActiveUrl = mexueConfigInfo.getMyActiveUrl();// 我的活动跳转的URL

			PrefUtil.savePref(context, "isopenMyAative", openMyActive);
			PrefUtil.savePref(context, "myActiveText", myActiveText);
			PrefUtil.savePref(context, "myActiveUrl", myActiveUrl);
			// Clearing the flag here, and not in saveInSd, ties the end of forced requests to a
			// saved config response.
			if (ConstulInfo.mIsFirstInstall) {
				ConstulInfo.mIsFirstInstall = false;//首次安装的标记只用一次
			}
			
			// 社区入口
			String sHeTitle = mexueConfigInfo.getCommunityListText();
			String sHeCont = mexueConfigInfo.getCommunityListTipsText();
			String sHeUrl = mexueConfigInfo.getCommunityListUrl();
			boolean isOpen = mexueConfigInfo.isOpenCommunityList();
			PrefUtil.savePref(context, "sHeTitle", sHeTitle); 
			PrefUtil.savePref(context, "sHeCont", sHeCont); 
			PrefUtil.savePref(context, "sHeUrl", sHeUrl); 
			PrefUtil.savePref(context, "isOpen", isOpen); 
			
			// The four log-upload switches are written only when the nested object is present.
			// Without it, earlier stored values remain.
			IfOpenNativeLogUpload ifOpenNativeLogUpload = mexueConfigInfo.getIfOpenNativeLogUpload();
			if(ifOpenNativeLogUpload !=null){
				PrefUtil.savePref(context, "ifOpenGrowthLogUpload", ifOpenNativeLogUpload.isIfOpenGrowthLogUpload());
				PrefUtil.savePref(context, "ifOpenChatLogUpload", ifOpenNativeLogUpload.isIfOpenChatLogUpload());
				PrefUtil.savePref(context, "ifOpenFeedBackLogUpload", ifOpenNativeLogUpload.isIfOpenFeedBackLogUpload());
				PrefUtil.savePref(context, "ifOpenPhotoLogUpload", ifOpenNativeLogUpload.isIfOpenPhotoLogUpload());
			}
			boolean ifOpenGrowthMedal = mexueConfigInfo.isIfOpenGrowthMedal();
			PrefUtil.savePref(context, "if_open_growth_medal", ifOpenGrowthMedal);
			
			// Saved after all the config fields above, so the throttle is set only once those
			// preferences have been written.
			PrefUtil.savePref(context, "point_time", nowTime);// 配置信息保存后记录本次请求时间
			//数学页面地址，为空时不覆盖
			String mexueMathUrl = mexueConfigInfo.getMexueMathUrl();
			// An empty or null URL leaves the previously stored math page address in place.
			if(!TextUtils.isEmpty(mexueMathUrl)){
				PrefUtil.savePref(context, "mmathUrl", mexueMathUrl);
			}
			//是否显示我的课程
			PrefUtil.savePref(context, "IS_SHOW_MY_COURSE",mexueConfigInfo.isOpenMyCourse());
		}
	}
	
	/**
	 * 刷新个人信息
	 */
	
	public static void volleyUserClassInfo(final Context context) {
		RequestMap params = new RequestMapChild(context);
		params.put("m", "getUserInfo");
		// The request tells the server whether the app already considers the user logged in. A
		// successful response sets that flag to true at 272.
		if (TsApplication.getInstance().isLogined()) {
			params.put("requestType", "1");
		} else {
			params.put("requestType", "0");
		}
		RequestManager
				.getInstance()
				.post(ConstulInfo.URL_API + "userInfo", params,
						new RequestManager.RequestListener() {

							@Override
							public void onRequest() {
							}

							@Override
							public void onSuccess(String response,
									Map<String, String> headers,
									String requestUrl, int requestCode) {
								JsonValidator jsonVal = new JsonValidator();
								boolean isJson = jsonVal.validate(response);
								if (isJson) {
									Gson gson = new Gson();
									JsonReader reader = new JsonReader(
											new StringReader(response));
									// Any exception in this block is logged. If
									// pullUserClassInfo throws, the login flag is not set and no
									// dialog appears.
									try {
										// The raw response is stored first. The reader created
										// above then parses the same string a second time into
										// UserInformationNew.
										UserInfoSP.pullUserClassInfo(context, response);
										TsApplication.getInstance().setLogined(true);
										UserInformationNew userInformationNew = gson
												.fromJson(reader,
														UserInformationNew.class);
										// Only visitor accounts are prompted to fill in class
										// information. A null parse result shows no dialog.
										if (userInformationNew != null && userInformationNew.isVisitor()) {
											remindPerfectInformationDialog(context);
										}
									} catch (Exception e) {
										Log.e("VolleyUtils", "refresh user info failed", e);
									}

								}
							}

							@Override
							public void onError(String error,
									String requestUrl, int requestCode) {

							}
						}, false, 30000, 1, 0);
	}
	
	
	/**
	 * 跳到补填资料界面
	 */
	public static void remindPerfectInformationDialog(final Context context) {
		// Only the confirm button is handled here. It opens the add-class page for the current
		// child, as a logged-in user completing their information.
		NormalRemindDialog dialog = new NormalRemindDialog(context, "", "输入班主任手机号码可以进入学校和班级，"
				+ "并可以了解和记录孩子校内外的成长过程！", "填写", "取消", new NormalRemindDialog.OnNormalRemindListener() {
					@Override
					public void onRemind(View v) {
						switch (v.getId()) {
						case R.id.sure_btn:
							// The user is read when the button is tapped, not when the dialog is
							// built, so the child id reflects the state at that moment.
							UserInformation userUtils = TokUseriChSingle.getUserUtils(context);
							context.startActivity(AddClassActivity.createIntent(context, "action.islogin",
									userUtils.getChildId(), "perfect_information", false));
							break;
						}
					}
				});
		dialog.show();
	}

	/**
	 * Assigned each time the exit dialog is built and read inside its confirm handler. Every
	 * assignment opens the same "initXG" preferences file.
	 */
	private static SharedPreferences deviceAccountPre;

	/**
	 * 退出确认对话框：确认后注销推送和环信，清空本地用户数据并回到登录选择页
	 */
	public static void remindExitDialog(final Context context) {
		deviceAccountPre = context.getSharedPreferences("initXG", Context.MODE_PRIVATE);
		NormalRemindDialog dialog = new NormalRemindDialog(context, "温馨提示", "确定要退出？", "确认", "取消",
				new NormalRemindDialog.OnNormalRemindListener() {
					@Override
					public void onRemind(View v) {
						switch (v.getId()) {
						case R.id.sure_btn:
							// Auto-login is turned off before any other teardown step, so a later
							// start does not sign back in with the cleared account.
							SharedPreUtil.getInstance().putAutomatic(false);//将自动登陆关闭
							logoutHX();
							XGPushUtils.unregisterPush(context.getApplicationContext());
							Intent intent = new Intent(context, SelectLoginOrReg.class);
							// NEW_TASK together with CLEAR_TASK removes the existing back stack,
							// so the user cannot return to logged-in screens.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							context.startActivity(intent);
							((Activity) context).overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
							((Activity) context).finish();
							// commit() writes synchronously, so the device account is cleared
							// before the user data below.
							deviceAccountPre.edit().putString("deviceAccount", "").commit();
							TokUseriChSingle.destroyUser();
							// The application context is checked for null before each use, so
							// teardown continues even when it is not set.
							if (TsApplication.applicationContext != null && TsApplication.applicationContext
									.getmCommentDraft() != null) {
								TsApplication.applicationContext.getmCommentDraft().remove("comment");
							}
							if (TsApplication.applicationContext != null)
								TsApplication.applicationContext.setActivePushId(null);

							File path = FileUtil.getAppFileDir(context);
							File file = new File(path, "ads");
							// The boolean result of delete() is ignored. A missing ads file is
							// therefore not an error.
							file.delete();

							PrefUtil.removePref(context, "WELCOME_ADS_TITLE");
							PrefUtil.removePref(context, "WELCOME_ADS_JUMP_URL");
							PrefUtil.removePref(context, "WELCOME_ADS_ID");

							// User preferences are cleared last, after every step above that may
							// still read the user.
							UserInfoSP.clear(context);
							break;
						}
					}
				});
		dialog.show();
	}

	/**
	 * All three callbacks are empty, so logout runs fire-and-forget. The exit flow neither waits
	 * for it nor reacts to a failure.
	 */
	private static void logoutHX() {
		TsApplication.getInstance().logout(new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
			}
		});
	}

}
