/*
 * Runs the step of registration where a class code is entered and checked against the server
 * before the student is bound. onCreate reads the isContinueAddChild extra into mFrom: 0 and 1
 * carry the phone number and password along, and any other value carries a userId and may show a
 * one-time prompt. Submitting posts the code tagged with the AddClass action id. A successful
 * reply with type "parent" stores the SchoolInfo on TsApplication, saves the user data and opens
 * AddChildDataActivity. Every failure path ends in logingFail, which dismisses the loading dialog.
 */
package com.belneren.mexue.activity.registration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.registration.SchoolInfo;
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.dialog.RegisterHelpDialog;

import java.io.StringReader;
import java.util.Map;

/** 注册--添加学生--页面 */
public class AddChildActivity extends BaseActivity implements View.OnClickListener {
	/** Volley框架 */
	private RequestManager rmInstance;
	/**
	 * Handle to the in-flight add-code request. It is cancelled on back press so that a late reply
	 * is not handled for a page that has closed.
	 */
	private LoadControler mLoadControler = null;
	private TextView tv_title;
	private ImageButton back;
	private Button reg_submit;
	private EditText input_code;
	private SharedPreferences sharedPreferences;
	private TsApplication app;
	private SchoolInfo schoolInfo;
	/**
	 * Action id passed with the post and checked in both listener callbacks, so that only replies
	 * to this request are handled.
	 */
	private static final int AddClass = ConstulInfo.ActionNet.AddClass.ordinal();
	/** 手机号码 */
	private String phone_number;
	/** 密码 */
	private String password;
	/** 班级 */
	private String ClassCode;
	/**注册帮助弹框*/
	private RegisterHelpDialog registerHelpDialog;
	/**注册帮助问题数组*/
	private String[] asks;
	/**注册帮助答案数组*/
	private String[] answers;
	/**
	 * Entry mode taken from the isContinueAddChild extra (default 0). It is forwarded unchanged to
	 * the next page.
	 */
	private int mFrom;
	private boolean mIsFirstAgainAddChild;
	/**
	 * SharedPreferences key in the "share" file. A missing value reads as true, meaning the prompt
	 * has not been acknowledged yet.
	 */
	private String mAgainAddChildKey = "againFirstAddChild";
	private String mUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_child_aty);
		// Initialised here so that the later SharedPreUtil.getInstance().putUser call in
		// saveUserInfo runs after it.
		SharedPreUtil.initSharedPreference(this);
		app = (TsApplication) getApplication();
		// Pushes this page onto the application's activity stack.
		app.getMfStacks().push(this);
		rmInstance = RequestManager.getInstance();
		initView();
		sharedPreferences = getSharedPreferences("share", MODE_PRIVATE);
		Intent intent = getIntent();
		mFrom = intent.getIntExtra("isContinueAddChild", 0);
		// Modes 0 and 1 come with the phone number and password. Any other mode instead supplies a
		// userId, which volleyAddClass adds to the request.
		if(mFrom==0||mFrom==1){
			phone_number = intent.getStringExtra("phone_number");
			password = intent.getStringExtra("password");
		}else{
			// 判断是否第一次调用添加孩子的方法
			mIsFirstAgainAddChild = sharedPreferences.getBoolean(mAgainAddChildKey, true);
			mUserId = intent.getStringExtra("userId");
			// The dialog appears until its button is pressed once. Its listener then stores false
			// under mAgainAddChildKey.
			if (mIsFirstAgainAddChild) {
				showAddChildDialog();
			} 
		}
		
	}

	private void initView() {
		asks = getResources().getStringArray(R.array.add_class_help_ask);
		answers = getResources().getStringArray(R.array.add_class_help_answer);
		tv_title = (TextView) findViewById(R.id.vice_title_name);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("班级信息");
		back = (ImageButton) findViewById(R.id.vice_title_back);
		reg_submit = (Button) findViewById(R.id.add_class_next);
		input_code = (EditText) findViewById(R.id.add_class_input_code);
		TextView callPhoneTv = (TextView)findViewById(R.id.tv_call_phone);
		Button helpBtn = (Button)findViewById(R.id.btn_register_help);
		helpBtn.setVisibility(View.VISIBLE);
		helpBtn.setOnClickListener(this);
		
		/** 判断sdk版本来设置居中否 */
		String ver = Build.VERSION.RELEASE;
		// On releases starting with "2.3" the field is padded instead of being centred. Any other
		// release, or an empty version string, uses centre gravity.
		if (ver != null && !ver.equals("") && ver.startsWith("2.3")) {
			input_code.setPadding(20, 10, 0, 10);
		} else {
			input_code.setGravity(Gravity.CENTER);
		}
		back.setOnClickListener(this);
		reg_submit.setOnClickListener(this);
		input_code.setOnKeyListener(onkey);
		callPhoneTv.setOnClickListener(this);
	}

	/**回车事件监听*/
	private View.OnKeyListener onkey = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// 如果是回车键去掉系统默认处理
			boolean flag = false;
			// Enter only records the trimmed code and hides the keyboard; it does not submit.
			// Returning true consumes the key, so the EditText never inserts a newline.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				flag = true;
				ClassCode = input_code.getText().toString().trim();
				InputMethodManager inputMethod = (InputMethodManager) v.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (inputMethod.isActive()) {
					inputMethod.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			}
			// return false可以让EditText继续处理该事件
			// return true则拦截后续处理
			return flag;

		}
	};
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		/** 下一步 */
		case R.id.add_class_next:
			ClassCode = input_code.getText().toString().trim();
			// An empty or all-space code never reaches the server; a toast is shown instead.
			if (!ClassCode.equals("")) {
				// The dialog is shown before the post. onSuccess and logingFail dismiss it.
				ShowDialog.showDialog(this, "registered");
				volleyAddClass();
			} else {
				StaticClass.showToast2(this, getResources().getString(R.string.class_code_not_null));
			}
			break;
		/** 返回 */
		case R.id.vice_title_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.btn_register_help:
			if (registerHelpDialog == null) {
				registerHelpDialog = new RegisterHelpDialog(this,asks, answers);
			}
			registerHelpDialog.show();
			break;
		case R.id.tv_call_phone:
			String phoneN = getResources().getString(R.string.customer_service_phone_text);
			getCallDialog(phoneN);
			break;
		default:
			break;
		}
	}

	/**
	 * 提交添加班级码请求
	 */
	private void volleyAddClass() {
		RequestMap params = new RequestMap();
		params.put("m", "addCode");
		params.put("code", ClassCode);
		if (!TextUtils.isEmpty(mUserId)) {
			params.put("userId", mUserId);
		}
		// The URL is ConstulInfo.URL_API followed by "register". The body holds m=addCode, the
		// code, and userId only when it is non-empty.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "register", params, requestListener, false, 30 * 1000, 1,AddClass);
	}

	// 监听方法添加班级码
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		public void onSuccess(String jsonStr, Map<String, String> header, String url, int actionId) {
			Gson gson = new Gson();
			ShowDialog.dismissDialog();
			Log.v("http result ", jsonStr);
			JsonValidator jsonValidator = new JsonValidator();
			// The reply is checked with JsonValidator before Gson parses it. Invalid text goes
			// straight to logingFail.
			boolean x = jsonValidator.validate(jsonStr);
			if (x) {
				JsonReader jsonreader = new JsonReader(new StringReader(jsonStr));
				if (actionId == AddClass) {
					if (jsonStr != null) {
						try {
							schoolInfo = gson.fromJson(jsonreader, SchoolInfo.class);
							// The success flag comes from the parsed SchoolInfo. When it is false,
							// the server's msg is shown as a toast.
							if (schoolInfo.isSuccess()) {
								String type = schoolInfo.getType();
								// The SchoolInfo is stored on the application before the type is
								// checked, so it is set even when the type is not "parent".
								app.setSchoolInfo(schoolInfo);
								// 如果返回数据成功则跳转至绑定页面
								if ("parent".equals(type)) {
									saveUserInfo();
									Intent intent = new Intent(AddChildActivity.this, AddChildDataActivity.class);
									addToAccountData(intent);
									startActivity(intent);
									overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
								} else {
									StaticClass.showToast2(AddChildActivity.this, "请输入班级码");
								}
							} else {
								StaticClass.showToast2(AddChildActivity.this, schoolInfo.getMsg());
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
					} else {
						logingFail();
					}
				}
			} else {
				logingFail();
			}
		}

		public void onRequest() {

		}

		public void onError(String errorMsg, String url, int actionId) {
			// Errors for other action ids are ignored.
			if (actionId == AddClass) {
				logingFail();
			}
		}

	};
	
	private void showAddChildDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.prompt);
		builder.setMessage(R.string.add_child_msg);
		// The dialog cannot be cancelled, so the only way out is the positive button, which
		// records the flag.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.add_child_positive, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mIsFirstAgainAddChild) {
					SharedPreferences.Editor edit = sharedPreferences.edit();
					edit.putBoolean(mAgainAddChildKey, false);
					edit.commit();
				}
			}
		});
		builder.show();
	}
	
	/**将账号数据保存到intent里面传到AddChildDataActivity里面*/
	private void addToAccountData(Intent intent) {
		String schoolName = schoolInfo.getSchoolName();
		String className = schoolInfo.getClassName();
		String masterName = schoolInfo.getMasterName();
		intent.putExtra("schoolName", schoolName);
		intent.putExtra("className", className);
		intent.putExtra("masterName", masterName);
		intent.putExtra("isContinueAddChild", mFrom);
	}

	/**保存用户的信息到本地*/
	private void saveUserInfo() {
		// The class code is stored whatever the mode.
		app.setRegisterCode(ClassCode);
		// Credentials are stored and persisted only in modes 0 and 1, and only when both the phone
		// number and the password are non-empty.
		if((mFrom==0||mFrom==1)&&!TextUtils.isEmpty(phone_number)&&!TextUtils.isEmpty(password)){
			app.setRegisterPassword(password);
			app.setRegisterPhone(phone_number);
			UserEntity user = new UserEntity();
			user.setPassword(password);
			user.setUserName(phone_number);
			SharedPreUtil.getInstance().putUser(user);
		}
	}

	private void logingFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	@Override
	public void onBackPressed() {
		// Finishes the page first, then cancels any pending request.
		super.onBackPressed();
		if (mLoadControler != null)
			mLoadControler.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		/** 友盟 */
		UMengUtils.onPageStart("register.code");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		/** 友盟 */
		UMengUtils.onPageEnd("register.code");
		UMengUtils.onActivityPause(this);
	}
}
