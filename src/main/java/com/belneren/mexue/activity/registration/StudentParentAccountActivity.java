/*
 * Shows the school, class and headmaster for a registration, taken from the application's
 * SchoolInfo when it exists and otherwise from the RegisterBean in the intent, together with the
 * application's register code. The submit button only forwards the bean to FillInInfoStuActivity.
 * initVolley and initVoay post to the "register" endpoint tagged with WelcomLogin. requestListener
 * parses the reply with Gson and then opens ParentsListActivity or RegisterSuccessActivity, or
 * shows a dialog or toast. On a failed request, onError resends once through initVolley before
 * showing a network error, and mSingNum counts that retry.
 */
package com.belneren.mexue.activity.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.setting.ParentsListActivity;
import com.belneren.mexue.adapter.CrashHandler;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.registration.SchoolInfo;
import com.belneren.mexue.model.registration.UserInfoLogin;
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UserInfoSP;
import com.belneren.mexue.widge.dialog.RegiserNotDialog;

import java.io.StringReader;
import java.util.Map;

/**
 * 个人账号信息
 *
 *
 */
public class StudentParentAccountActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Action id attached to every register post so that the callbacks can recognise its reply; it
	 * is the ordinal of LoginFir.
	 */
	private static final int WelcomLogin = ConstulInfo.ActionNet.LoginFir.ordinal();
	private TsApplication app;
	
	/** 标题部分 */
	private TextView tv_title;
	/** 返回按钮 */
	private ImageButton back;
	private Button reg_submit;
	
	private TextView schoolNameView;
	private TextView classNameView;
	private TextView headmasterNameView;
	private TextView classNumTv;
	
	private SchoolInfo schoolInfo;
	private RegisterBean registerBean;
	private UserInfoLogin userInfoLogin;
	private boolean isFirst=true;
	/**
	 * Retry counter for onError: at 0 one resend is allowed, and it goes back to 0 when the
	 * failure is finally reported.
	 */
	private int mSingNum=0;
	
	
	/**
	 * The bean travels as a Serializable extra under "register", the same key onCreate reads back.
	 */
	public static Intent getIntent(Context context, RegisterBean registerBean) {
		Intent intent = new Intent(context, StudentParentAccountActivity.class);
		intent.putExtra("register", registerBean);
		return intent;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stu_aar_account_aty);
		TsApplication.getAppInstance().getMfStacks().push(this);
		initView();
		
		app = (TsApplication) getApplication();
		schoolInfo = app.getSchoolInfo();
		// Concatenating with "" turns the register code into text whatever its type, so setText
		// receives a CharSequence.
		classNumTv.setText(""+app.getRegisterCode());
		registerBean = (RegisterBean) getIntent().getSerializableExtra("register"); 
		// A missing extra is replaced by an empty bean, so the display and submit paths below
		// never see null.
		if (registerBean == null) {
			registerBean = new RegisterBean();
		}
		// Application SchoolInfo takes priority; the bean's names are shown only when it is null.
		if (schoolInfo != null) {
			schoolNameView.setText(schoolInfo.getSchoolName());
			classNameView.setText(schoolInfo.getClassName());
			headmasterNameView.setText(schoolInfo.getMasterName());
		} else {
			schoolNameView.setText(registerBean.getSchoolName());
			classNameView.setText(registerBean.getClassName());
			headmasterNameView.setText(registerBean.getMasterName());
		}
		
		
		
	}
	
	/**
	 * 布局
	 */
	private void initView() {
		tv_title = (TextView) findViewById(R.id.vice_title_name);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("班级信息");
		back=(ImageButton)findViewById(R.id.vice_title_back);
		reg_submit=(Button)findViewById(R.id.ver_submit);
		
		schoolNameView=(TextView)findViewById(R.id.stu_par_schoolname);
		classNameView =(TextView)findViewById(R.id.stu_par_classname);
		headmasterNameView=(TextView)findViewById(R.id.stu_par_headmastername);
		classNumTv=(TextView)findViewById(R.id.tv_class_num);
		
		
		back.setOnClickListener(this);
		reg_submit.setOnClickListener(this);
	}
	
	
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vice_title_back: //返回
			finish();
			// Called after finish to replace the default exit animation with a slide to the right.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.ver_submit: // 完成
			// Passes the same bean on without sending any request from this screen.
			startActivity(FillInInfoStuActivity.getIntent(StudentParentAccountActivity.this, registerBean));
			break;
		}
	}

	/****
	 * 发送网络请求
	 * @throws NullPointerException
	 */
	private void initVolley() throws NullPointerException{
		RequestMap params=new RequestMap();
		params.put("m", "addRegister");
		params.put("code", app.getRegisterCode());
		params.put("stuRealName", registerBean.getChildName());
		params.put("birthday", registerBean.getBirthday());
		params.put("gender", registerBean.getSex());
		// relation and realName are added only when non-empty, so blank values are left out of the
		// request.
		if(!TextUtils.isEmpty(registerBean.getRelativeChild())){
			params.put("relation", registerBean.getRelativeChild());
		}
		if(!TextUtils.isEmpty(registerBean.getParentName())){
			params.put("realName", registerBean.getParentName());
		}
		
		String userName;
		String password;
		// Type 3 takes credentials from the stored user; other types use the phone and password
		// held by the application and fall back to the stored user when that phone is empty.
		if (registerBean.getType() == 3) { //即如果是添加孩子过来的话
			UserEntity user = SharedPreUtil.getInstance().getUser();
			userName = user.getUserName();
			password = user.getPassword();
		}else {
			userName = app.getRegisterPhone();
			password = app.getRegisterPassword();
			if (TextUtils.isEmpty(userName)) {
				UserEntity user = SharedPreUtil.getInstance().getUser();
				userName = user.getUserName();
				password = user.getPassword();
			}
		}
		params.put("userName", userName);
		params.put("password", password);

		// The handle goes to mLoadControler, and the reply reaches requestListener tagged with
		// WelcomLogin.
		mLoadControler=rmInstance.post(ConstulInfo.URL_API+"register", params,requestListener, false, 30000, 0, WelcomLogin);
		// The check comes after the post, so an empty user name is still sent and is also reported
		// through CrashHandler.
		if (TextUtils.isEmpty(userName)) {
			CrashHandler.getInstance().sendExceptionToServer(new NullPointerException("phone_number is null!"), "userName");
		}
	}
	
	
	
    
	/**
	 * 调用http实现的网络请求类回调方法
	 **/
	private RequestManager.RequestListener requestListener=new RequestManager.RequestListener(){
		// One Gson instance is reused for every reply.
		Gson gson=new Gson();
		@Override
		public void onRequest() {	
		}
		
		@Override
		public void onSuccess(String result, Map<String, String> headers, String url, int actionId) {
			Log.v("http result", result);
			ShowDialog.dismissDialog();
			JsonValidator jsonVal=new JsonValidator();
			// Only text that passes JsonValidator is parsed; anything else shows the
			// registration-failed toast.
			boolean isJson=jsonVal.validate(result);
			if(isJson){
				JsonReader reader=new JsonReader(new StringReader(result));
				// Valid JSON with any other action id is read but not acted on.
				if(actionId==WelcomLogin){
					userInfoLogin=gson.fromJson(reader, UserInfoLogin.class);
					if(userInfoLogin!=null){
						/*********************
						 * 判断是否是添加宝贝回来的
						 * ***********************/
						if (registerBean.getType() == 3) {
							// This branch opens ParentsListActivity without storing the login
							// reply, unlike the branch below.
							if (userInfoLogin.isSuccess()) {
								Intent intent = new Intent();
								intent.setClass(StudentParentAccountActivity.this, ParentsListActivity.class);
								startActivity(intent);
							}else{
								String alertType = userInfoLogin.getAlertType();
								// An alertType of "0" shows the server message in a dialog; any
								// other value, null included, gives the generic toast.
								if ("0".equals(alertType)) {
									showNoDialog(userInfoLogin.getMsg());
								}else{
									StaticClass.showToast2(StudentParentAccountActivity.this, "添加失败");
								}
							}
						}else {
							
							// The reply is stored before isSuccess is checked, so a failed reply
							// is stored as well.
							UserInfoSP.pullUserInfoLogin(StudentParentAccountActivity.this, userInfoLogin);
							if(userInfoLogin.isSuccess()){
								Intent intent = RegisterSuccessActivity.getIntent(StudentParentAccountActivity.this, registerBean);
								// NEW_TASK together with CLEAR_TASK empties the task, so the
								// success screen becomes its root and back does not return to the
								// registration screens.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(intent);
							}else{
								String alertType = userInfoLogin.getAlertType();
								if ("0".equals(alertType)) {
									showNoDialog(userInfoLogin.getMsg());
								}else{
									StaticClass.showToast2(StudentParentAccountActivity.this, "注册失败");
								}
							}
						}
					}
				}	
			}else{
				StaticClass.showToast2(StudentParentAccountActivity.this, "注册失败");
			}
			isFirst=true;
		}
		
		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Trace: on the first failure mSingNum goes from 0 to 1 and initVolley resends; on the
			// second failure it is reset to 0 and logingFail shows the toast.
			if(actionId==WelcomLogin){
				if(mSingNum<1){
					mSingNum+=1;
					// Every retry goes through initVolley, whichever method sent the first
					// request.
					initVolley();
				}else{
					mSingNum=0;
					logingFail();
				}
			}
			isFirst=true;
		}
	};
	
	private void showNoDialog(String msg) {
		RegiserNotDialog registDi = new RegiserNotDialog(StudentParentAccountActivity.this, msg);
		registDi.show();
	}
	
	
	/**
	 * Sends only relation, realName, userName and password, with no "m", code or child fields;
	 * realName is added only when the relation value is non-empty.
	 */
	private void initVoay() throws NullPointerException{
		RequestMap params=new RequestMap();
		if(!TextUtils.isEmpty(registerBean.getRelativeChild())){
			params.put("relation", registerBean.getRelativeChild());
		}
		if(!TextUtils.isEmpty(registerBean.getRelativeChild())){
			params.put("realName", registerBean.getParentName());
		}
		
		String userName;
		String password;
		if (registerBean.getType() == 3) { //即如果是添加孩子过来的话
			UserEntity user = SharedPreUtil.getInstance().getUser();
			userName = user.getUserName();
			password = user.getPassword();
		}else {
			userName = app.getRegisterPhone();
			password = app.getRegisterPassword();
			if (TextUtils.isEmpty(userName)) {
				UserEntity user = SharedPreUtil.getInstance().getUser();
				userName = user.getUserName();
				password = user.getPassword();
			}
		}
		params.put("userName", userName);
		params.put("password", password);

		mLoadControler=rmInstance.post(ConstulInfo.URL_API+"register", params,requestListener, false, 30000, 0, WelcomLogin);
		if (TextUtils.isEmpty(userName)) {
			CrashHandler.getInstance().sendExceptionToServer(new NullPointerException("phone_number is null!"), "userName");
		}
	}
    
	/***重试失败之后提示***/
	private void logingFail(){
		// Also closes the loading dialog, which onSuccess otherwise dismisses.
		ShowDialog.dismissDialog();
		StaticClass.showToast2(StudentParentAccountActivity.this, "网络连接异常，请稍后重试");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause uses the same page name, so the page start and end can be paired.
		UMengUtils.onPageStart("register.confirm");
		UMengUtils.onActivityResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("register.confirm");
		UMengUtils.onActivityPause(this);
	}
}
