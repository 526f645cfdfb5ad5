/*
 * Handles the first step of password recovery: the user enters a phone number, asks the server to
 * text a verification code, then types that code to move on to the screen that sets a new
 * password. Tapping the get-code button checks the number and posts a sendPhoneCode request. The
 * listener parses the JSON reply, stores the returned code in getCode and starts a 60-second
 * countdown that locks the button. The text watcher switches the submit button's look and
 * clickable flag on the code length. Submit compares the typed code with getCode, then passes the
 * phone number on as the "phone" extra.
 */
package com.belneren.mexue.activity.welcome;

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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.registration.VerificationCodeModel;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.StaticClass;
import com.belneren.sdk.view.PhoneEditText;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class ForgetPassword extends BaseActivity {

	/**
	 * 标题栏
	 */
	private TextView title_name;
	/**
	 * 返回
	 */
	private ImageButton back;
	/**
	 * 输入框1
	 */
	private PhoneEditText edit_phone;
	/**
	 * 输入框2
	 */
	private EditText edit_code;
	/**
	 * 获取验证码
	 */
	private Button btn_getCode;
	/**
	 * 提交
	 */
	private Button submit;
	/**
	 * 接口
	 */
	private static final int VerificationCode = ConstulInfo.ActionNet.VerificationCode.ordinal();

	/**
	 * 手机号
	 */
	private String phone_num = "";
	/**
	 * 验证码
	 */
	private String code = "";
	/**
	 * 短信验证码
	 */
	private String getCode = "";

	/**
	 * The last parsed reply to the code request. It is reset to null before each parse, so a
	 * failed parse shows up as null and is reported as a network error.
	 */
	private VerificationCodeModel verificationCode;

	/**
	 * 获取验证码按钮的左右内边距
	 */
	private int distance;

	/**
	 * Handle of the latest code request, kept so onBackPressed can cancel it.
	 */
	private LoadControler mLoadControler = null;

	private RequestManager rmInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verification_pwd);
		rmInstance = RequestManager.getInstance();
		initView();
		// Ticks once per second for 60000 ms. It is created after initView because the listener
		// and onDestroy both rely on it.
		time = new TimeCount(60000, 1000);
	}

	private void initView() {
		// Horizontal padding for the get-code button. TimeCount reapplies it after each background
		// change, because setting a background drawable can replace the view's padding.
		distance = (int) getResources().getDimension(R.dimen.mexue_8_dip);

		title_name = (TextView) findViewById(R.id.vice_title_name);
		title_name.setText(R.string.fretrieve_password);
		back = (ImageButton) findViewById(R.id.vice_title_back);
		submit = (Button) findViewById(R.id.ver_submit);
		edit_phone = (PhoneEditText) findViewById(R.id.ver_input_phone);
		edit_code = (EditText) findViewById(R.id.ver_input_code);
		// Once the phone field reports a complete number, focus jumps to the code field.
		edit_phone.setInputCompleteListener(new PhoneEditText.InputCompleteListener() {
			@Override
			public void onComplete() {
				if (edit_code != null) {
					edit_code.requestFocus();
				}
			}
		});
		btn_getCode = (Button) findViewById(R.id.ver_get_code);
		// 设置新密码
		View viewLine = findViewById(R.id.view_line);
		TextView callPhoneTv = (TextView) findViewById(R.id.tv_call_phone);
		// The layout's divider and new-password row are hidden, since this step only collects the
		// phone number and the code.
		viewLine.setVisibility(View.GONE);
		RelativeLayout rePwd = (RelativeLayout) findViewById(R.id.re_pwd);
		rePwd.setVisibility(View.GONE);

		submit.setClickable(false);
		submit.setBackgroundResource(R.drawable.login_btn_focuesd);

		submit.setText(getResources().getString(R.string.next));
		submit.setOnClickListener(this);
		back.setOnClickListener(this);
		btn_getCode.setOnClickListener(this);
		edit_code.addTextChangedListener(textWatcher);
		callPhoneTv.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vice_title_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.ver_get_code:
			// 获取手机验证码
			if (VerificationPhone()) {
				// Clears any earlier code before asking for a new one. Clearing fires the text
				// watcher, which then styles submit as not ready.
				if (!edit_code.getText().toString().equals("")) {
					edit_code.setText("");
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("tab", "家长");
				UMengUtils.onEvent(ForgetPassword.this, "forget_password_33", map);
				volleyCode();
			}
			break;
		case R.id.ver_submit:
			if (VeridicationCode()) {
				Intent intent = new Intent(this, FillNewPassword.class);
				// phone_num holds the number read at the last get-code tap, which may differ from
				// what the field shows now.
				intent.putExtra("phone", phone_num);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;
		case R.id.tv_call_phone:
			String phoneN = getResources().getString(R.string.customer_service_phone_text);
			getCallDialog(phoneN);
			break;
		}
	}

	private boolean VerificationPhone() {
		// Extracts the number from the formatted field. It returns true only if the number is
		// non-empty and matches StaticClass.telRegex; otherwise it shows a toast for the empty or
		// badly formed case.
		phone_num = PhoneEditText.getText(edit_phone.getText());
		if (!phone_num.equals("")) {
			if (isMobileNO(phone_num)) {
				return true;
			} else {
				StaticClass.showToast2(this, getResources().getString(R.string.please_input_right_phone));
			}
		} else {
			StaticClass.showToast2(this, getResources().getString(R.string.please_input_phone));
		}
		return false;
	}

	private boolean VeridicationCode() {

		// getCode stays empty until a successful reply arrives. So before any code is received, a
		// typed "123456" cannot match and the "not right" toast is shown.
		code = edit_code.getText().toString().trim();
		if (!code.equals("")) {
			if (code.equals(getCode)) {
				return true;
			} else {
				StaticClass.showToast2(this, getResources().getString(R.string.verification_code_not_right));
			}
		} else {
			StaticClass.showToast2(this, getResources().getString(R.string.please_input_verification_code));
		}
		return false;
	}

	/**
	 * 判断手机格式是否正确
	 */
	private boolean isMobileNO(String mobiles) {
		// Empty or null input returns false without running the regex.
		return TextUtils.isEmpty(mobiles) ? false : mobiles.matches(StaticClass.telRegex);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String json, Map<String, String> params, String uuid, int actionId) {
			Log.v("http result common", json);
			boolean flag = false;
			JsonValidator jsonValidator = new JsonValidator();
			// A reply that is not valid JSON is reported as a network error.
			flag = jsonValidator.validate(json);
			if (flag) {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(json));
				if (actionId == VerificationCode) {
					verificationCode = null;
					try {
						// Any exception while parsing leaves verificationCode null, which leads to
						// the network error toast below.
						verificationCode = gson.fromJson(reader, VerificationCodeModel.class);
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (verificationCode != null) {
						if (verificationCode.isSuccess()) {
							// The countdown starts only on a success reply. String.valueOf turns
							// the model's code into text so it can be compared with the typed
							// input.
							time.start();
							getCode = String.valueOf(verificationCode.getCode());
						} else {
							// On a failure reply the server's message is shown, and the countdown
							// does not start, so the button stays usable.
							StaticClass.showToast2(ForgetPassword.this, verificationCode.getMsg());
						}
					} else {
						logingFail();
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
		public void onError(String errorMsg, String url, int actionId) {
			if (actionId == VerificationCode) {
				logingFail();
			}
		}
	};
	private TimeCount time;

	/**
	 * 验证码线程
	 */
	private void volleyCode() {
		RequestMap params = new RequestMap();
		params.put("m", "sendPhoneCode");
		params.put("phone", phone_num);
		params.put("templateCode", "17767");
		params.put("isNewPhone", "no");
		// The action id VerificationCode is what lets onSuccess and onError recognise the reply to
		// this request.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "common", params, requestListener, false, 30000, 1,
				VerificationCode);
	}

	private void logingFail() {
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	/**
	 * Holds the latest text from onTextChanged. afterTextChanged reads it, relying on TextWatcher
	 * calling onTextChanged first for the same edit.
	 */
	private CharSequence temp;
	/**
	 * 验证码输入框内容监听
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			// Nothing changes until phone_num has been set by a get-code tap.
			if (!phone_num.equals("")) {
				// For example, "123456" switches to the login_btn style, while "12345" switches
				// back to login_btn_focuesd.
				if (temp.length() == 6) {
					submit.setClickable(true);
					submit.setBackgroundResource(R.drawable.login_btn);
				} else {
					submit.setClickable(false);
					submit.setBackgroundResource(R.drawable.login_btn_focuesd);
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mLoadControler != null) {
			// Drops any pending code request once the screen is left with the back key.
			mLoadControler.cancel();
		}
	}

	/*
	 * 定义一个倒计时的内部类
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the re-send text, the blue style and clickability after 60 seconds.
			btn_getCode.setText(getResources().getString(R.string.re_verification));
			btn_getCode.setClickable(true);
			btn_getCode.setTextColor(Color.argb(255, 97, 203, 245));
			btn_getCode.setBackgroundResource(R.drawable.btn_blue_line_box);
			btn_getCode.setPadding(distance, 0, distance, 0);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_getCode.setClickable(false);
			// Shows whole seconds left; for example, 45300 ms left gives 45 followed by the regain
			// text.
			btn_getCode.setText((millisUntilFinished / 1000) + getResources().getString(R.string.regain));
			btn_getCode.setTextColor(Color.argb(255, 206, 206, 206));
			btn_getCode.setBackgroundResource(R.drawable.btn_dark_line_box);
			btn_getCode.setPadding(distance, 0, distance, 0);
		}

	}
}
