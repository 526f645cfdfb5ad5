/*
 * Final step of teacher registration: it shows the chosen head-teacher class (and, for type
 * "multiClass", a list of subjects and classes), then on submit runs a chain of requests. For
 * "multiClass" it first posts addTeacher with the workInfo extra, and only when that reply's
 * success is "true" does it post the login request; any other type goes straight to login with the
 * name and password held by TsApplication. A successful login reply is saved, the credentials are
 * stored, and a chat-server login runs on a background thread with one retry. When that chat login
 * succeeds, the code registers push, finishes the earlier registration screens and opens
 * MainActivity. Both requests share one listener that tells replies apart by action code, and the
 * last LoadControler is kept so that back can cancel it.
 */
package com.belneren.mexue.activity.registration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.login.activity.AddClassActivity;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.registration.SubjectAdapter;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.model.registration.SubjectAndClass;
import com.belneren.mexue.model.registration.UserInfoLogin;
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UserInfoSP;
import com.belneren.mexue.vollbean.UserInfoRes;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterConfirm extends BaseActivity{
	/**
	 * Action codes passed with each post and handed back to requestListener, so one listener can
	 * route addTeacher replies (WelcomLogin) and login replies (WelcomeLoginInfo).
	 */
	private static final int WelcomLogin = ConstulInfo.ActionNet.LoginFir.ordinal();
	private static final int WelcomeLoginInfo = ConstulInfo.ActionNet.LoginInfo.ordinal();
	private String userId = "";
	private String deviceAccount = "";
	private String workInfo = "";
	private String workInfoName = "";
	private SubjectAdapter subjectAdapter;
	private List<SubjectAndClass> subjectAndClasses;
	private View headView,footView;
	private ListView classList;
	private String type = "";
	private Button submit;
	private ImageButton back;
	private TextView title_name,masterClassName;
	private UserInformation user;
	private RequestManager rmInstance;
	private TsApplication app;
	private String userName = "";
	private String password = "";
	private LinearLayout onlyheadmaster;
	private UserInfoLogin userInfoLogin;
	private UserInfoLogin BaseuserInfoLogin;
	/**
	 * Login reply; it is set in the listener before loginHuanXin reads the chat account from it
	 * and before loginSccess checks its success flag.
	 */
	private UserInfoRes userInfoRes;
	private LoadControler mLoadControler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.register_confirm);
		app = (TsApplication)getApplication();
		TsApplication.getAppInstance().getMfStacks().push(this);
		rmInstance = RequestManager.getInstance();
		user = UserInformation.getInstance();
		userId = user.getUserId();
		// A new random UUID for each screen instance; the same value goes into both requests and
		// is the account passed to push registration in initXG.
		deviceAccount = UUID.randomUUID().toString();
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		// initView must run after type is read, because it branches on type to pick which layout
		// block and which submit button to bind.
		initView();
		if(type.equals("multiClass")){
			workInfo = intent.getStringExtra("workInfo");
			workInfoName = intent.getStringExtra("workInfoName");
			// workInfoName is parsed as a JSON array of objects with subjectName and a className
			// array; see pullJson.
			subjectAndClasses = pullJson(workInfoName);
			subjectAdapter = new SubjectAdapter(this,subjectAndClasses);
			classList.setAdapter(subjectAdapter);
		}else{
			// masterClassName here is the view bound in initView's non-multiClass branch.
			masterClassName.setText(app.getMasterClassName());
		}
	}
	
	private void initView(){
		title_name = (TextView)findViewById(R.id.vice_title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("注册");
		back = (ImageButton)findViewById(R.id.vice_title_back);
		back.setVisibility(View.VISIBLE);
		// multiClass uses the ListView, with the head-teacher class as a header (only when a
		// master class name is set) and submit in the footer; other types use a fixed block
		// holding both.
		if(type.equals("multiClass")){
			classList = (ListView)findViewById(R.id.reginster_confirm_list);
			classList.setVisibility(View.VISIBLE);
			if(!app.getMasterClassName().equals("")){
				headView = LayoutInflater.from(this).inflate(R.layout.register_confirm_headview, null);
				classList.addHeaderView(headView);
				masterClassName = (TextView)headView.findViewById(R.id.register_confirm_headview_classname);
				masterClassName.setText(app.getMasterClassName());
			}
			footView = LayoutInflater.from(this).inflate(R.layout.register_confirm_footview, null);
			classList.addFooterView(footView);
			submit = (Button)footView.findViewById(R.id.register_confirm_submit);
		}else{
			onlyheadmaster = (LinearLayout)findViewById(R.id.reginster_confirm_onlyheadmaster);
			onlyheadmaster.setVisibility(View.VISIBLE);
			masterClassName = (TextView)onlyheadmaster.findViewById(R.id.register_confirm_headview_classname);
			submit = (Button)onlyheadmaster.findViewById(R.id.register_confirm_submit);
		}
		// Both branches assign submit, so the listener can be set here without a null check.
		submit.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			case R.id.register_confirm_submit:
				// The dialog stays up across the whole request chain; it is dismissed by
				// loginSccess or by the failure toasts.
				ShowDialog.showDialog(this, "registered");
				if(type.equals("multiClass")){
					initVolley1();
				}else{
					initVolleyLogin();
				}
				break;
			case R.id.vice_title_back:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
		}
	}
	
	/**
	 * Returns null for null input, otherwise one SubjectAndClass per array element, with missing
	 * keys leaving fields unset. On malformed JSON the exception is printed and the elements
	 * parsed so far are returned; for example, an array whose third element is not an object
	 * yields a two-item list.
	 */
	private List<SubjectAndClass> pullJson(String result){
		List<SubjectAndClass> list = null;
		if(result != null){
			list = new ArrayList<SubjectAndClass>();
			try {
				JSONArray arr = new JSONArray(result);
				for(int i = 0;i < arr.length();i ++){
					SubjectAndClass detailLog = new SubjectAndClass();
					JSONObject json = arr.getJSONObject(i);
					if (json.has("subjectName")) {
						detailLog.setSubjectName(json.getString("subjectName"));
					}
					if (json.has("className")) {
						detailLog.setClassName(json.getJSONArray("className"));
					}
					list.add(detailLog);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	

	/**
	 * Runs on a new thread; any existing chat session is logged out first so the login uses the
	 * account from this reply.
	 */
	private void loginHuanXin(){
		new Thread(new Runnable() {
			public void run() {
				if (DemoHXSDKHelper.getInstance().isLogined()) {
					TsApplication.getInstance().logout(null);
				}
				loginHuanXinUnlogin();
			}
		}).start();
	}
	
	
	private boolean progressShow;
	/**
	 * Counts chat-login failures: at 0 the error callback retries once, and after that it gives
	 * up, so there are at most two attempts per submit.
	 */
	private int mHuanLogCount = 0;
	private void loginHuanXinUnlogin(){
		
		progressShow = true;
		final String currentUsername = userInfoRes.getEaseNo();
		// A reply without a chat password keeps the default, as the other log-in screens do.
		final String currentPassword = TextUtils.isEmpty(userInfoRes.getEasePassword()) ? "000000" : userInfoRes.getEasePassword();
		long start_time = System.currentTimeMillis();
		EMChatManager.getInstance().login(currentUsername, currentPassword,new EMCallBack() {//回调
			@Override
			public void onSuccess() {
				if (!progressShow) {
					return;
				}
				Map<String, String> map = new HashMap<>();
				map.put("result", "true");
				MobclickAgent.onEvent(RegisterConfirm.this, "login_huanxin",map);
				// 登陆成功，保存用户名密码
				TsApplication.getInstance().setUserName(currentUsername);
				TsApplication.getInstance().setPassword(currentPassword);
				// 加载所有本地群和会话
				try {
					// Local groups and conversations are loaded, then the blacklist and groups are
					// fetched from the server. Any exception here logs the chat session out on the
					// UI thread, shows the network error, and skips both loginSccess and the nick
					// update.
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					processContactsAndGroups();
					loginSccess();
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							TsApplication.getInstance().logout(null);
							logingFail();
						}
					});
					return;

				}

				// The nick update runs after navigation to MainActivity has started; if it fails,
				// the failure is only logged.
				boolean updatenick = EMChatManager.getInstance()
						.updateCurrentUserNick(TsApplication.currentUserNick.trim());
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
				}

			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(final int code, final String message) {
				if (!progressShow) {
					return;
				}
				Map<String, String> map = new HashMap<>();
				map.put("result", "false");
				MobclickAgent.onEvent(RegisterConfirm.this, "login_huanxin",map);
				// 失败时重试一次
				if(mHuanLogCount < 1){
					// First failure: the count becomes 1 and a fresh thread logs out and logs in
					// again.
					mHuanLogCount++;
					loginHuanXin();
				}else{
					// Second failure: the session is cleared and the failure toast is shown on the
					// UI thread.
					mHuanLogCount++;
					TsApplication.getInstance().logout(null);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							logingFail();
						}
					});
				}
			}
		});
	
	}
	
	/**
	 * The server calls can throw EaseMobException, which the caller's catch turns into a failed
	 * login.
	 */
	private void processContactsAndGroups() throws EaseMobException {
		List<String> usernames = EMContactManager.getInstance()
				.getBlackListUsernamesFromServer();
		// 保存黑名单
		EMContactManager.getInstance().saveBlackList(usernames);
		EMGroupManager.getInstance().getGroupsFromServer();
	}
	
	
	/**
	 * Finishes each listed registration screen that still has a static instance, so back from
	 * MainActivity does not return into the registration flow.
	 */
	private void closeActivities(){
		if(SelectLoginOrReg.instance != null){
			SelectLoginOrReg.instance.finish();
		}
		if(VerificationCode.instance != null){
			VerificationCode.instance.finish();
		}
		if(FillInName.instance != null){
			FillInName.instance.finish();
		}
		if(AddClassActivity.instance != null){
			AddClassActivity.instance.finish();
		}
		if(TeacherAccountActivity.instance != null){
			TeacherAccountActivity.instance.finish();
		}
		if(SelectClassOfHeadmaster.instance != null){
			SelectClassOfHeadmaster.instance.finish();
		}
		if(SelectSubject.instance != null){
			SelectSubject.instance.finish();
		}
		if(MultiClass.instance != null){
			MultiClass.instance.finish();
		}
	}
	
	/**
	 * Posts addTeacher with the session token and user id from ConstulTokenUserid, the teacher id
	 * taken from UserInformation, and the workInfo extra; the reply is tagged WelcomLogin.
	 */
	private void initVolley1() {
		final  String tokensp = ConstulTokenUserid.getToken(this);
		final String userIdsp = ConstulTokenUserid.getUserId(this);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "addTeacher");
		params.put("teacherId", userId);
		params.put("device", "android");
		params.put("deviceAccount", deviceAccount);
		params.put("workInfo", workInfo);
		mLoadControler = rmInstance.post("https://www.api-host.example/mobile/api/register", params,requestListener,false,30000,
				2,WelcomLogin);
	}
	
	
	/**
	 * Registers push under deviceAccount, the same value already sent to the server in the login
	 * request.
	 */
	private void initXG(){
		XGPushConfig.enableDebug(this, true);
		XGPushManager.registerPush(this,deviceAccount);
	}
	
	/**
	 * Name and password are kept in fields so saveUserName can persist them after a successful
	 * reply; the reply is tagged WelcomeLoginInfo.
	 */
	private void initVolleyLogin() {
		userName = TsApplication.getInstance().getUserName();
		password = TsApplication.getInstance().getPassword();
		RequestMap params = new RequestMap();
		params.put("m", "login");
		params.put("userName", userName);
		params.put("password", password);
		params.put("device", "android");
		params.put("deviceAccount", deviceAccount);
		mLoadControler = rmInstance.post("https://www.api-host.example/mobile/api/login", params,requestListener,false,30000
				,2,WelcomeLoginInfo);
	}

	/**
	 * The stored master class name is cleared whenever a login reply exists, but navigation
	 * happens only when its success is "true".
	 */
	private void loginSccess(){
		ShowDialog.dismissDialog();
		if(userInfoRes != null){
			app.setMasterClassName("");
			if(userInfoRes.getSuccess().equals("true")){
				initXG();
				closeActivities();
				Intent intent = new Intent(RegisterConfirm.this, MainActivity.class);
				intent.putExtra("aty", "login");
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}
	}
	
	private void saveUserName(){
		UserEntity user = new UserEntity();
		user.setPassword(password);
		user.setUserName(userName);
		SharedPreUtil.getInstance().putUser(user);
	}
	
	private void logingFail(){
		ShowDialog.dismissDialog();
		StaticClass.showToast2(RegisterConfirm.this, "网络连接异常，请稍后重试");
	}
	
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		// A single Gson is shared by every reply this listener handles.
		Gson gson = new Gson();
		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String result,Map<String,String> headers,String url,int action) {
			JsonValidator jsonVal = new JsonValidator();
			// Non-JSON replies of either action end in the registration-failed toast.
			boolean validateResult = jsonVal.validate(result);
			if (validateResult) {
				JsonReader reader = new JsonReader(new StringReader(result));
				if (action == WelcomLogin) {
					userInfoLogin = gson.fromJson(reader,
							UserInfoLogin.class);
					if (userInfoLogin != null) {
					    // The addTeacher reply is written to preferences before the success check,
					    // so a failed reply is saved too.
					    UserInfoSP.pullUserInfoLogin(RegisterConfirm.this, userInfoLogin);
						if (userInfoLogin.getSuccess().equals("true")) {
							app.setUserInfoLogin(userInfoLogin);
							BaseuserInfoLogin = userInfoLogin;
							// Only after addTeacher succeeds does the login request go out, and
							// its reply comes back through this listener as WelcomeLoginInfo.
							initVolleyLogin();
						} else {
							ShowDialog.dismissDialog();
							StaticClass.showToast2(RegisterConfirm.this, userInfoLogin.getMsg());
						}
					}
				}else if(action == WelcomeLoginInfo){
					if(result != null)
					    UserInfoSP.pullUserInfo(RegisterConfirm.this, result);
					userInfoRes = gson.fromJson(reader, UserInfoRes.class);
					Map<String, String> map = new HashMap<>();
					map.put("result", userInfoRes.getSuccess());
					MobclickAgent.onEvent(RegisterConfirm.this, "login_getToken",map);
					if(userInfoRes != null){
						if(userInfoRes.getSuccess().equals("true")){
						     // The unread-homework flag for this phone is set to "no" only when
						     // nothing is stored yet; an existing value is kept.
						     if(SharedPreUtil.getInstance().getUnReadHomeword(userInfoRes.getPhone()).equals("")){
	                                SharedPreUtil.getInstance().putUnReadHomeword(userInfoRes.getPhone(), "no");
	                         }
							 // The credentials are saved before the chat login starts; the dialog
							 // stays open until that chat login ends.
							 saveUserName();
							 loginHuanXin();
						}else{
							ShowDialog.dismissDialog();
							StaticClass.showToast2(RegisterConfirm.this, userInfoRes.getMsg());
						}
					}
				}
			} else {
				ShowDialog.dismissDialog();
				StaticClass.showToast2(RegisterConfirm.this, "注册失败");
			}
		}

		@Override
		public void onError(String error,String url,int action) {
			// Network errors for both actions show the same toast and close the dialog.
			if(action == WelcomLogin || action == WelcomeLoginInfo){
				logingFail();
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Only the most recent request is tracked, because initVolleyLogin overwrites the
		// controller set by initVolley1.
		if(mLoadControler != null){
			mLoadControler.cancel();
		}
	}
	

}
