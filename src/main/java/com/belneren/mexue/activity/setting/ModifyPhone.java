/*
 * Lets the user move the account to a new phone number using an SMS code, then signs them out.
 * Tapping get-code runs VerificationPhone, which stores phone_num, then volleyCode. A successful
 * reply stores the returned code in getCode and starts the 60-second TimeCount, which keeps the
 * get-code button locked. Submit runs VeridicationCode, which compares the typed code with
 * getCode, then volleyModifyPhone. Both requests share requestListener, told apart by actionId. On
 * success, logoutHX saves the new number as the username and intentLogin resets the task to the
 * login screen. The isClickable flag is shared by the click handler, the listener and the timer.
 */
package com.belneren.mexue.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.belneren.mexue.activity.registration.SelectLoginOrReg;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.model.registration.VerificationCodeModel;
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.view.PhoneEditText;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机
 * 
 */

public class ModifyPhone extends BaseActivity {

	// 请求网络标识
	private static final int VerificationCode = ConstulInfo.ActionNet.VerificationCode
			.ordinal();
	/**
	 * The two action ids let the single requestListener route each reply to the right parsing
	 * branch.
	 */
	private static final int modifyPhone = ConstulInfo.ActionNet.modifyPhone
			.ordinal();

	// 输入手机
	private PhoneEditText edit_phone;
	// 输入验证码
	private EditText edit_code;
	// 标题
	private TextView title_name;
	// 返回
	private TextView back;
	// 提交
	private Button submit;
	// 获取验证码
	private Button btn_getCode;
	// 计时器
	private TimeCount time;

	/**
	 * Set by VerificationPhone on a get-code tap, then reused as newPhone, as the saved username,
	 * and as the watcher's "number entered" test.
	 */
	private String phone_num = "";
	private String code = "";
	/**
	 * The code from the last successful send reply; it is empty until then, and VeridicationCode
	 * rejects empty input first, so submit cannot pass before a code arrives.
	 */
	private String getCode = "";
	/**
	 * Last text of the code field, set in onTextChanged and length-checked in afterTextChanged.
	 */
	private CharSequence temp;
	// 验证码网络返回
	private VerificationCodeModel verificationCode;

	private GeneralMsg generalMsg;
	/**
	 * Which screen opened this one; 1 and 2 choose different analytics event names, and any other
	 * value sends no event.
	 */
	private int mSource;

	// 获取验证码点击处理
	private boolean isClickable = true;

	private RequestManager rmInstance;

	private LoadControler mLoadControler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_phone);
		rmInstance = RequestManager.getInstance();
		SharedPreUtil.initSharedPreference(this);
		initView();
		// 计时器
		time = new TimeCount(60000, 1000);

		// The extra "source" defaults to 0 when absent, which turns off the click events below.
		mSource = getIntent().getIntExtra("source", 0);
	}

	/**
	 * 初始化View
	 * 
	 */

	private void initView() {
		// 标题
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(R.string.modify_phone);
		// 返回按钮
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);

		submit = (Button) findViewById(R.id.modify_phone_submit);
		submit.setText(R.string.complete);

		edit_phone = (PhoneEditText) findViewById(R.id.modify_phone_input_phone);// 手机号
		edit_code = (EditText) findViewById(R.id.modify_phone_input_code);// 验证码
		// When the phone field reports its input complete, focus moves to the code field.
		edit_phone.setInputCompleteListener(new PhoneEditText.InputCompleteListener() {

			@Override
			public void onComplete() {
				if (edit_code != null) {
					edit_code.requestFocus();
				}

			}
		});

		btn_getCode = (Button) findViewById(R.id.modify_phone_get_code);// 获取验证码
		// Submit starts greyed and unclickable; only the code-field watcher enables it.
		submit.setBackgroundResource(R.drawable.login_btn_focuesd);
		TextView callPhoneTv = (TextView) findViewById(R.id.tv_call_phone);
		submit.setOnClickListener(this);
		submit.setClickable(false);
		back.setOnClickListener(this);
		btn_getCode.setOnClickListener(this);
		edit_code.addTextChangedListener(textWatcher);
		callPhoneTv.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("mine.detail.phone");// 参数填页面名字
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("mine.detail.phone");// 参数填页面名字
		UMengUtils.onActivityPause(this);
	}

	/**
	 * 
	 * 按钮点击事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_return:
			// 点击返回
			this.finish();
			ModifyPhone.this.overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;
		case R.id.tv_call_phone:
			String phoneN = getResources().getString(
					R.string.customer_service_phone_text);
			getCallDialog(phoneN);
			break;
		case R.id.modify_phone_get_code:
			// 点击获取验证码的处理
			if (isClickable) {
				if (VerificationPhone()) {
					// A previously typed code is cleared when a new one is requested.
					if (!edit_code.getText().toString().equals("")) {// 重新获取
						edit_code.setText("");
					}

					Map<String, String> map = new HashMap<String, String>();
					map.put("tab", "家长");
					if (mSource == 1) {
						UMengUtils.onEvent(ModifyPhone.this,
								"information_click_changePhoneNumber_33",
								map);
					} else if (mSource == 2) {
						UMengUtils.onEvent(ModifyPhone.this, "setting_click_changePhoneNumber_33",
								map);
					}

					volleyCode();
					// Locked right after posting, so repeated taps before the reply arrives do not
					// send again.
					isClickable = false;
				}
			}

			break;
		case R.id.modify_phone_submit:
			// 完成
			// 验证验证码
			if (VeridicationCode()) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tab", "家长");
				if (mSource == 1) {
					UMengUtils.onEvent(
							ModifyPhone.this,
							"information_changePhoneNumber_click_complete_33",
							map);

				} else if (mSource == 2) {
					UMengUtils
							.onEvent(
									ModifyPhone.this,
									"setting_changePhoneNumber_click_complete_33",
									map);

				}

				// Runs only after the typed code matched the one received, and sends phone_num as
				// it was when the code was requested.
				volleyModifyPhone();

			}
			break;
		}

	}

	/**
	 * 
	 * 验证手机号
	 * 
	 */
	private boolean VerificationPhone() {
		// The number is taken through PhoneEditText.getText on the field's text before the empty
		// and format checks.
		phone_num = PhoneEditText.getText(edit_phone.getText());
		if (!phone_num.equals("")) {
			if (isMobileNO(phone_num)) {
				return true;
			} else {
				StaticClass.showToast2(ModifyPhone.this, "请输入正确的手机号");
			}
		} else {
			StaticClass.showToast2(ModifyPhone.this, "请输入手机号");
		}
		return false;
	}

	/**
	 * 
	 * 验证验证码
	 * 
	 */
	private boolean VeridicationCode() {
		code = edit_code.getText().toString().trim();// 验证码
		if (!code.equals("")) {
			// The typed code must equal the string stored from the send reply. Example: reply code
			// 482913 stored as "482913" accepts "482913" and rejects "482910".
			if (code.equals(getCode)) {
				return true;
			} else {
				StaticClass.showToast2(ModifyPhone.this, "验证码不正确，请重新输入！");
			}
		} else {
			StaticClass.showToast2(ModifyPhone.this, "请输入验证码");
		}
		return false;
	}

	/**
	 * 
	 * 匹配手机号的规则
	 * 
	 * @param mobiles
	 *            手机号的字符串
	 * @return
	 */
	private boolean isMobileNO(String mobiles) {
		// Empty input returns false before the regex; otherwise the whole string must match
		// StaticClass.telRegex.
		if (TextUtils.isEmpty(mobiles))
			return false;
		return mobiles.matches(StaticClass.telRegex);
	}

	/**
	 * 
	 * 请求网络获取验证码
	 * 
	 */
	private void volleyCode() {
		// 封装请求参数
		RequestMap params = new RequestMapChild(this);
		// 请求界面
		params.put("m", "sendPhoneCode");
		// The number is sent with a fixed templateCode and isNewPhone "yes".
		params.put("phone", phone_num);
		params.put("templateCode", "17767");
		params.put("isNewPhone", "yes");
		mLoadControler = rmInstance.post(
				ConstulInfo.URL_API + "common", params,
				requestListener, false, 30000, 1, VerificationCode);

	}

	/**
	 * 
	 * 修改手机号请求网络
	 * 
	 */
	private void volleyModifyPhone() {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "modifyPhone");
		params.put("newPhone", phone_num);
		params.put("phoneCode", code);
		mLoadControler = rmInstance.post(
				ConstulInfo.URL_API + "userInfo", params,
				requestListener, false, 30000, 1, modifyPhone);

	}

	/**
	 * 请求网络监听
	 * 
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String result, Map<String, String> headers,
				String url, int actionId) {
			Log.v("http result common", result);
			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(result);
			if (isJson) {
				if (ReqUiifQu.isGradeUping(result, ModifyPhone.this)) {
					ShowDialog.dismissDialog();
				} else {
					Gson gson = new Gson();
					JsonReader reader = new JsonReader(new StringReader(result));
					// Branching on actionId decides whether the body is parsed as a
					// VerificationCodeModel or a GeneralMsg.
					if (actionId == VerificationCode) {
						verificationCode = null;
						try {
							verificationCode = gson.fromJson(reader,
									VerificationCodeModel.class);
						} catch (JsonIOException e) {
							e.printStackTrace();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}

						// On success the code is stored and the countdown starts, which keeps the
						// button locked; a server refusal or a failed parse unlocks it
						// immediately.
						if (verificationCode != null) {
							if (verificationCode.isSuccess()) {
								// Converted with String.valueOf so VeridicationCode can compare it
								// with the typed text.
								getCode = String.valueOf(verificationCode
										.getCode());
								time.start();
							} else {
								isClickable = true;
								StaticClass.showToast2(ModifyPhone.this,
										verificationCode.getMsg());
							}
						} else {
							isClickable = true;
							logingFail();
						}
					} else if (actionId == modifyPhone) {
						// Parse exceptions are printed and do not stop the null check below.
						try {
							generalMsg = gson.fromJson(reader,
									GeneralMsg.class);
						} catch (JsonIOException e1) {
							e1.printStackTrace();
						} catch (JsonSyntaxException e1) {
							e1.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (generalMsg != null) {
							if (generalMsg.isSuccess()) {
								StaticClass.showToast2(ModifyPhone.this, "手机号码已经更改");
								// A successful change forces a fresh login with the new number.
								logoutHX();
							} else {
								StaticClass.showToast2(ModifyPhone.this, generalMsg.getMsg());
							}
						} else {
							logingFail();
						}
					}
				}
			} else {
				// Unlocks the get-code button only when the unreadable reply was for a code
				// request.
				if (actionId == VerificationCode) {
					isClickable = true;
				}
				logingFail();
			}

		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Only a failed code request unlocks get-code; a failed change request just shows the
			// toast.
			if (actionId == VerificationCode) {
				// 获取失败后允许重新获取验证码
				isClickable = true;
			}
			logingFail();

		}

	};

	/**
	 * 联网错误处理
	 * 
	 */
	private void logingFail() {
		// Only shows the toast; no progress dialog is used on this screen.
		StaticClass.showToast2(ModifyPhone.this, "网络连接异常，请稍后重试");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown is cancelled so it stops updating the button once the activity is
		// destroyed.
		time.cancel();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels whichever request was posted last, if any, after leaving the screen.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	/**
	 * 
	 * 计时器
	 * 
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * Built in onCreate with 60000 and 1000, so it ticks about every second for one minute.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the get-code button becomes active again with blue styling
			// and the retry label.
			isClickable = true;
			btn_getCode.setText("重新验证");
			btn_getCode.setClickable(true);
			btn_getCode.setTextColor(Color.argb(255, 97, 203, 245));
			btn_getCode.setBackgroundResource(R.drawable.btn_blue_line_box);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Reasserted on every tick so the button stays locked for the whole countdown.
			isClickable = false;
			btn_getCode.setClickable(false);
			// Whole seconds remaining: 59400 ms shows "59秒后重试".
			btn_getCode.setText(millisUntilFinished / 1000 + "秒后重试");
			btn_getCode.setTextColor(Color.argb(255, 206, 206, 206));
			btn_getCode.setBackgroundResource(R.drawable.btn_dark_line_box);

		}

	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Does nothing until phone_num has been set by a successful VerificationPhone. After
			// that, exactly 6 characters enable submit, so "12345" stays grey and "123456" enables
			// it.
			if (!phone_num.equals("")) {
				// edit_code是否输入
				if (temp.length() == 6) {
					submit.setClickable(true);
					submit.setBackgroundResource(R.drawable.login_btn);
				} else {
					submit.setClickable(false);
					submit.setBackgroundResource(R.drawable.login_btn_focuesd);
				}
			}

		}
	};

	/**
	 * 
	 * 退出环信
	 * 
	 */
	private void logoutHX() {
		// Order: app-level logout, automatic login off, the new number saved as username, submit
		// disabled, and navigation to login.
		TsApplication.getInstance().logout();
		SharedPreUtil.getInstance().putAutomatic(false);
		UserEntity userModel2 = new UserEntity();
		userModel2.setUserName(phone_num);
		// The password already stored is kept, so only the username changes in the saved user.
		String pwd = SharedPreUtil.getInstance().getUser().getPassword();
		userModel2.setPassword(pwd);
		SharedPreUtil.getInstance().putUser(userModel2);
		submit.setClickable(false);
		intentLogin();
	}

	/**
	 * 
	 * 跳转登陆界面
	 * 
	 */
	private void intentLogin() {
		Intent intent = new Intent(ModifyPhone.this, SelectLoginOrReg.class);
		// NEW_TASK with CLEAR_TASK empties the back stack, so back cannot return to screens opened
		// under the old number.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		finish();
	}
}
