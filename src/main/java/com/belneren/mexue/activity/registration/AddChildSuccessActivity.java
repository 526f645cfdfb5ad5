/*
 * Shows the screen after a child is added during registration, with three actions: invite family,
 * add another child, or log in and enter the main screen. Inviting needs the relations already
 * linked. If relationData is empty it first posts a parent-list request and fills the list from
 * the response, then opens the invite screen; the relation that screen returns is appended in
 * onActivityResult. Logging in posts the registered phone and password, and the one
 * requestListener handles both responses, telling them apart by actionId. After a successful
 * login, chat login runs on a background thread; whether it succeeds or fails, it ends in
 * loginSccess, which opens MainActivity and finishes this screen.
 */
package com.belneren.mexue.activity.registration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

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
import com.belneren.mexue.login.activity.AddClassActivity;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.mine.activity.InviteParentsActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.model.settiing.ParentsL;
import com.belneren.mexue.model.settiing.ParentsListItem;
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.mexue.util.UserInfoSP;
import com.belneren.mexue.util.XGPushUtils;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.mexue.vollbean.UserInfoRes;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AddChildSuccessActivity extends BaseActivity {

	private TsApplication app;
	private Button mInviteFamily;
	private Button mAddChild;
	private Button mGoIntoMX;
	/**
	 * Preferences file "initXG"; the device account is written here only after a successful login.
	 */
	private SharedPreferences deviceAccountPre;
	private String mUserId;
	//登陆
	private UserInfoRes userInfoRes;
	/**
	 * Replaced in onCreate with a random "XGAPV2:" UUID, which is sent with the login and later
	 * passed to push registration.
	 */
	private String deviceAccount ="";
	/**
	 * Enum ordinals used as request action ids; requestListener compares actionId with these to
	 * route login and parent-list responses.
	 */
	private int WelcomeLoginInfo = ConstulInfo.ActionNet.LoginInfo.ordinal();
	private int PARENTS_LIST=ConstulInfo.ActionNet.ParentsList.ordinal();//家长列表
	/**
	 * Counts chat login errors; onError increments it before deciding whether to call loginHuanXin
	 * again.
	 */
	private int mHuanLogCount = 0;
	/**
	 * Guards against a double submit: cleared when a login starts, and set back to true after any
	 * response or error.
	 */
	private  boolean isFirst=true;
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_invite_family:
				//邀请家人加入
				inviteFamily();
				break;
			case R.id.btn_add_child:
				// ConstulInfo.mRGAddChild is a shared counter, so at five or more children the
				// button only shows a toast; back and loginSccess reset it to 0.
				if(ConstulInfo.mRGAddChild>=5){
					StaticClass.showToast2(AddChildSuccessActivity.this, getResources().getString(R.string.multi_child_limit));
					return;
				}
				// Passes isContinueAddChild=2 and the current user id so the class screen goes on
				// adding a child for the same user.
				Intent intent = AddClassActivity.createIntent(AddChildSuccessActivity.this, "action.islogin", null, null, false);
				intent.putExtra("isContinueAddChild", 2);
				intent.putExtra("userId", mUserId);
				startActivity(intent);
				break;
			case R.id.bt_go_into_mx:
				//开启梅学之旅
				//这里做登陆，成功后调转到主页
				if(isFirst){
					isFirst=false;
					ShowDialog.showDialog(AddChildSuccessActivity.this, "LoginActivity");
					initVolleyLogin();
				}
				break;

			default:
				break;
			}
		}
	};
	private String currentUsername;
	private String currentPassword;
	/**
	 * Relations of parents already linked; this list is sent to the invite screen and survives
	 * recreation through onSaveInstanceState.
	 */
	private ArrayList<String> relationData =new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_child_success);
		app=TsApplication.getInstance();
		deviceAccount = "XGAPV2:"+UUID.randomUUID().toString();
		deviceAccountPre = getSharedPreferences("initXG",0);
		mUserId = getIntent().getStringExtra("userId");
		initView();
		// Restoring replaces the empty list so a recreated screen keeps the relations gathered so
		// far and skips the network fetch.
		if(savedInstanceState!=null){
			relationData = savedInstanceState.getStringArrayList("relationData");
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mInviteFamily = (Button) findViewById(R.id.btn_invite_family);
		mAddChild = (Button) findViewById(R.id.btn_add_child);
		mGoIntoMX = (Button) findViewById(R.id.bt_go_into_mx);
		
		mInviteFamily.setOnClickListener(onClickListener);
		mAddChild.setOnClickListener(onClickListener);
		mGoIntoMX.setOnClickListener(onClickListener);
	}
	/**
	 * Shared by startActivityForResult and the check in onActivityResult, so only invite-screen
	 * results are read.
	 */
	private int requestCode = 100;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any exception here, such as a null data intent, is only printed, so a bad result cannot
		// crash the screen.
		try {
			if(requestCode==this.requestCode&&resultCode==RESULT_OK){
				String relation = data.getStringExtra("relation");
				relationData.add(relation);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 邀请家人加入
	 */
	private void inviteFamily() {
		// An empty list means the parent list has not been loaded or came back empty; in either
		// case it is fetched again on this click.
		if(relationData.isEmpty()){
			//调用接口
			ShowDialog.showDialog(AddChildSuccessActivity.this,"parentsList");
			volleyParentsL();
		}else{
			startInviteParentsActivity();
		}
	}

	private void startInviteParentsActivity() {
		//传递关系，选中已存在的关系
		//调用邀请流程
		Intent mIntent = new Intent(this, InviteParentsActivity.class);
		mIntent.putStringArrayListExtra("relationData", relationData);
		startActivityForResult(mIntent, requestCode);
		overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("relationData", relationData);
	}
	/**
	 * 请求家长列表数据
	 */
	private void volleyParentsL() {
		// RequestMapChild is built with this context; the response reaches requestListener tagged
		// PARENTS_LIST.
		RequestMap params=new RequestMapChild(this);
		params.put("m", "list");
		mLoadControler = rmInstance.post(ConstulInfo.URL_API
				+ "subuser", params, requestListener, false,
				30 * 1000, 1, PARENTS_LIST);
	}
	/**
	 * 登陆接口
	 */
	private void initVolleyLogin(){
		RequestMap requestMap=new RequestMap();
		requestMap.put("m", "login");
		requestMap.put("userName", app.getRegisterPhone());
		requestMap.put("password", app.getRegisterPassword());
		requestMap.put("appType", "parent");
		requestMap.put("device","android");
		requestMap.put("deviceAccount",deviceAccount);
		// The response reaches requestListener tagged WelcomeLoginInfo, and the dialog shown in
		// onClick stays open until that handler closes it.
		mLoadControler =rmInstance.post(ConstulInfo.URL_API + "login", requestMap, requestListener,false,30*1000,1,WelcomeLoginInfo);
	}

	private Gson gson = new Gson();
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		
		@Override
		public void onSuccess(String response, Map<String, String> mapHead,
				String url, int actionId) {
			// the login response carries chat credentials, so only the url is logged
			Log.v("http result", url);
			JsonValidator jsonVal=new JsonValidator();
			// If either request returns text that is not JSON, the dialog is closed and a failure
			// toast is shown.
			boolean jsonType=jsonVal.validate(response);
			if(jsonType){
				JsonReader jr=new JsonReader(new StringReader(response));
				if(actionId==WelcomeLoginInfo){
					if(response!=null){
						// Stores the raw login response before parsing it into userInfoRes.
						UserInfoSP.pullUserInfo(AddChildSuccessActivity.this, response);
					}
					userInfoRes = gson.fromJson(jr, UserInfoRes.class);
					UmengStatistics.UmengParam(AddChildSuccessActivity.this, "result",
							"login_getToken", String.valueOf(userInfoRes.isSuccess()));
					if(userInfoRes != null){
						TsApplication.getAppInstance().setFirstLogin(
								"true".equalsIgnoreCase(userInfoRes.getIfFirstLogin()));
						if(userInfoRes.isSuccess()){
							// Clears the cached user singleton before the new login data is saved.
							TokUseriChSingle.destroyUser();
							deviceAccountPre.edit().putString("deviceAccount",deviceAccount).commit();
							saveUserName();//保存用户信息
							PrefUtil.savePref(AddChildSuccessActivity.this, "point_time", 0);
							// Accounts with a chat registration log into chat first; other
							// accounts save the chat number and password from the response and go
							// straight to the main screen.
							if (userInfoRes.isEaseRegister()) {
								loginHuanXin();
							} else {
								saveChatInfo();
								loginSccess();
                            }
						}else{
							ShowDialog.dismissDialog();
							StaticClass.showToast2(AddChildSuccessActivity.this, userInfoRes.getMsg());
						}
					}
				}else if(actionId==PARENTS_LIST){
					ShowDialog.dismissDialog();
					try {
						// Parse errors are only printed; the dialog is already closed, so the user
						// stays here and can tap again.
						ParentsL parentsL= gson.fromJson(jr, ParentsL.class);
						if(parentsL.isSuccess()){
							List<ParentsListItem> result = parentsL.getResult();
							// Each relation is appended as it comes, with no duplicate check.
							for (ParentsListItem parentsListItem : result) {
								relationData.add(parentsListItem.getRelation());
							}
							startInviteParentsActivity();
						}
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{
				ShowDialog.dismissDialog();
				StaticClass.showToast2(AddChildSuccessActivity.this, "注册失败");
			}
			// Re-enables the enter button after every response, including failed or non-JSON ones.
			isFirst=true;
		}
		
		@Override
		public void onRequest() {
		}
		
		@Override
		public void onError(String errorMsg, String url, int actionId) {
			logingFail();
			isFirst=true;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Resets the child counter so a later registration starts from zero.
			ConstulInfo.mRGAddChild = 0;
			// 返回键
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 登陆成功进入主页
	 */
	private void loginSccess() {
		// Every login route ends here: it resets the counter, closes the dialog, registers push
		// with deviceAccount, turns on auto login, and opens MainActivity with aty=login before
		// finishing.
		ConstulInfo.mRGAddChild = 0;
		ShowDialog.dismissDialog();// 关闭对话框
		//收集用户信息
		MixpanelUtil.MixpanelIdentify(AddChildSuccessActivity.this, userInfoRes);
		MixpanelUtil.MixpanelRegiste(AddChildSuccessActivity.this, userInfoRes);
		//信鸽推送
		XGPushUtils.registerPush(getApplicationContext(), deviceAccount);//信鸽注册
		//save to share
		SharedPreUtil.getInstance().putAutomatic(true);//执行自动登录
		Intent data=new Intent(AddChildSuccessActivity.this,MainActivity.class);
		data.putExtra("aty","login");
		startActivity(data);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}
	/**
	 * 登陆失败
	 */
	private void logingFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(AddChildSuccessActivity.this, "网络连接异常，请稍后重试");
	}
	/**
	 * 登陆环信
	 */
	private void loginHuanXin() {
		//判断是否已经登陆环信，是的话先登出
		new Thread(new Runnable() {
			public void run() {
				if (DemoHXSDKHelper.getInstance().isLogined()) {
					TsApplication.getInstance().logout();
				}
				// 未登录
				loginHuanXinUnlogin();
			}
		}).start();
	}

	/**
	 * 请求登录环信
	 */
	private void loginHuanXinUnlogin() {
		// Credentials come from the login response and are kept in fields so the callback can
		// store them once login succeeds.
		currentUsername =userInfoRes.getEaseNo();
		String passwor = userInfoRes.getEasePassword();
		if (!TextUtils.isEmpty(passwor)) {
			currentPassword = passwor;
		} else {
			currentPassword = "000000";
		}
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(currentUsername, currentPassword,
				new EMCallBack() {

					@Override
					public void onSuccess() {
						UmengStatistics.UmengParam(AddChildSuccessActivity.this, "result",
								"login_huanxin", "true");
						TsApplication.getInstance()
								.setUserName(currentUsername);
						TsApplication.getInstance()
								.setPassword(currentPassword);
						// If loading groups, conversations or the blacklist throws, the chat login
						// is cleared and the flow falls back to the saved chat info on the UI
						// thread, so the user still reaches the main screen.
						try {
							// 加载所有本地群和会话
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance().loadAllConversations();
							// 处理黑名单和群组
							processContactsAndGroups();
							loginSccess();
						} catch (Exception e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								public void run() {
									TsApplication.getInstance().logout(null);//清除登陆信息环信
									saveChatInfo();
									loginSccess();
								}
							});
						}
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {
						UmengStatistics.UmengParam(AddChildSuccessActivity.this, "result",
								"login_huanxin", "false");
						if(mHuanLogCount<0){
							mHuanLogCount++;
							loginHuanXin();
						}else{
							// On this path the chat session is cleared and the chat info from the
							// login response is saved, then the main screen opens anyway.
							mHuanLogCount++;
							TsApplication.getInstance().logout(null);//清除登陆信息环信
							runOnUiThread(new Runnable() {
								public void run() {
									//保存信息到本地
									saveChatInfo();
									loginSccess();
								}
							});
						}
					}

				});
	}

	/**
	 * 加载黑名单与群信息
	 * @throws com.easemob.exceptions.EaseMobException
	 */
	private void processContactsAndGroups() throws EaseMobException {
		// Fetches the blacklist from the server and stores it locally, then fetches the groups; an
		// EaseMobException thrown here is caught in the login callback.
		List<String> blackList = EMContactManager.getInstance()
				.getBlackListUsernamesFromServer();
		EMContactManager.getInstance().saveBlackList(blackList);
		EMGroupManager.getInstance().getGroupsFromServer();
	}

	private void saveUserName() {
		// Saves the registration phone and password as the stored user and turns on automatic
		// login.
		UserEntity user = new UserEntity();
		user.setPassword(app.getRegisterPassword());
		user.setUserName(app.getRegisterPhone());
		SharedPreUtil.getInstance().putUser(user);
		SharedPreUtil.getInstance().putAutomatic(true);
	}
	//保存聊天信息到自己
	private void saveChatInfo() {
		// Stores the chat number and password from the login response; the paths that skip or fail
		// chat login call this before loginSccess.
		PrefUtil.saveChatNum(AddChildSuccessActivity.this,userInfoRes.getEaseNo());
		PrefUtil.saveChatPass(AddChildSuccessActivity.this,userInfoRes.getEasePassword());
	}	
}
