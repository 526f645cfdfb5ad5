/*
 * Collects a real name and password for the phone number passed in by the previous screen, checks
 * them locally, and hands all three to AddClassActivity to continue registration. onCreate binds
 * the views and reads the phone number. A submit tap runs Verification, which also stores the
 * trimmed inputs in fields that onClick then forwards. The class keeps a static reference to its
 * live instance and registers itself on the application's activity stack. It also holds a request
 * controller that back navigation cancels.
 */
package com.belneren.mexue.activity.registration;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.login.activity.AddClassActivity;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.model.registration.UserInfoLogin;
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UserInfoSP;

import java.io.StringReader;
import java.util.Map;

/**
 *填写用户名
 */
public class FillInName extends BaseActivity {
	/**
	 * Static handle to the latest created screen; onCreate sets it and onDestroy clears it only
	 * when it still refers to this object.
	 */
	public static FillInName instance;

	private TsApplication app;
	private TextView title_name;
	private ImageButton back;
	private Button submit;
	private EditText edit_realName;
	private EditText edit_password;

	private String phone_number;
	private String realName;
	private String password;

	private UserInfoLogin userInfoLogin;
	private RequestManager rmInstance;
	/**
	 * Stays null until a request is posted; onBackPressed checks for null before cancelling.
	 */
	private LoadControler mLoadControler = null;

	/**
	 * Action code sent with a request and compared in the callbacks to recognise the matching
	 * response; it is the enum constant's ordinal, so reordering that enum changes the value.
	 */
	private static final int FillName = ConstulInfo.ActionNet.FillName
			.ordinal();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_in_name);
		instance = this;
		TsApplication.getAppInstance().getMfStacks().push(this);
		app = (TsApplication) getApplication();
		rmInstance = RequestManager.getInstance();
		initView();
		// Read after the views are bound; stays null if the launching intent carried no
		// "phone_num" extra, and is forwarded as is on submit.
		phone_number = getIntent().getStringExtra("phone_num");
	}

	private void initView() {
		title_name = (TextView) findViewById(R.id.vice_title_name);
		title_name.setText("注册");
		back = (ImageButton) findViewById(R.id.vice_title_back);
		submit = (Button) findViewById(R.id.fill_submit);
		edit_realName = (EditText) findViewById(R.id.fill_input_name);
		edit_password = (EditText) findViewById(R.id.fill_input_pwd);
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fill_submit:
			// Verification must run first, because besides validating it fills realName and
			// password, which the extras below read.
			if (Verification()) {
				// Opens AddClassActivity with the action string "action.nologin", carrying the
				// phone number, name and password as extras for the next step.
				Intent intent = AddClassActivity.createIntent(this, "action.nologin", null, null, false);
				intent.putExtra("phone_number", phone_number);
				intent.putExtra("realName", realName);
				intent.putExtra("password", password);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		case R.id.vice_title_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		default:
			break;
		}
	}

	/**
	 * 登录注册判断
	 *
	 * @return 是否通过
	 */
	private boolean Verification() {
		// 获取姓名和密码
		password = edit_password.getText().toString().trim();
		realName = edit_realName.getText().toString().trim();
		// The password is checked before the name, so one tap shows at most one toast; a trimmed
		// password passes only with 6 to 19 characters, and a trimmed name needs at least 2.
		if (password.equals("") || password.length() < 6
				|| password.length() >= 20) {
			StaticClass.showToast2(this, "请输入6~20位密码");
		} else if (realName.equals("") || realName.length() < 2) {
			StaticClass.showToast2(this, "姓名必须大于等于2个字符");
		} else {
			return true;
		}
		return false;
	}

	private void volleyName() {
		RequestMap params = new RequestMap();
		params.put("m", "addBasic");
		params.put("userName", phone_number);
		params.put("password", password);
		params.put("realName", realName);
		mLoadControler = rmInstance.post("https://www.app.example/mobile/api/register", params,
				requestListener, false, 30000, 2, FillName);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String arg, Map<String, String> headers,
							   String uri, int action) {
			Log.v("http result ", arg);
			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(arg);
			if (isJson) {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(arg));
				ShowDialog.dismissDialog();
				if (action == FillName) {
					userInfoLogin = gson.fromJson(reader, UserInfoLogin.class);
					if (userInfoLogin != null) {
						UserInfoSP.pullUserInfoLogin(FillInName.this,
								userInfoLogin);// 保存历史登录信息
						if (userInfoLogin.getSuccess().equals("true")) { // 登录成功
							app.setUserInfoLogin(userInfoLogin);
							saveUserName(); // 保存用户名到本地
							Intent intent = AddClassActivity.createIntent(FillInName.this,
									"action.islogin", null, null, false);
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);

						} else { // 登录失败
							StaticClass.showToast2(FillInName.this,
									userInfoLogin.getMsg());
						}
					}
				}

			} else {
				logingFail();
			}

		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String arg, String uri, int action) {
			// 请求失败提示网络异常
			if (action == FillName) {
				logingFail();
			}
		}
	};

	/**
	 * 关闭加载框并提示网络异常
	 */
	private void logingFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	// 返回键
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the last posted request, if there is one, after the normal back handling has
		// closed the screen.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		// Guard so that destroying an older screen does not clear a handle already taken by a
		// newer one created after it.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * 保存用户名
	 */
	private void saveUserName() {
		TsApplication.getInstance().setUserName(phone_number);
		TsApplication.getInstance().setPassword(password);
		UserEntity user = new UserEntity();
		user.setPassword(password);
		user.setUserName(phone_number);
		SharedPreUtil.getInstance().putUser(user);
	}

}
