/*
 * Runs a two-step phone check: the user types a phone number and asks for a code, then submits
 * that code, and on success the screen moves to the next setup screen. Asking for a code sends a
 * "requestVerificationCode" post, starts a 60-second countdown on the button and keeps the parsed
 * reply in verificationCode. That stored reply supplies the codeId for the later
 * "checkVerificationCode" post, the retry limit and the "not received" settings, so a code must be
 * requested before submit can work. Replies from both requests come back through
 * processOtherResponse, which routes them by action id. An SMS-compose fallback and a content
 * observer can also fill the code field.
 */
package com.belneren.mexue.activity.registration;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.belneren.mexue.login.activity.AddClassActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.model.registration.VerificationCodeModel;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.view.PhoneEditText;

import java.io.StringReader;

public class TeacherVerificationCode extends LoginBaseActivity {

	public static final String INPUT_PHONE_NUUMBER = "phoneNumber";
	public static final String INPUT_VERIFICATION_CODE = "inputVerificationCode";
	public static final String INPUT_VERIFICATION_PASSWORD = "password";

	/**
	 * Action ids are enum ordinals; they are passed to each post and matched again in
	 * processOtherResponse to route the reply.
	 */
	public static final int VerificationCode = ConstulInfo.ActionNet.VerificationCode
			.ordinal();
	public static final int cheakCode = ConstulInfo.ActionNet.cheakCode.ordinal();
	private String phone_num = "";
	private String code = "";

	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while this screen is alive.
	 */
	public static TeacherVerificationCode instance = null;
	/**
	 * Set after the SMS compose screen is launched and cleared by the first SmsObserver change, so
	 * only one change fills the code.
	 */
	private boolean isFormMexueRegister;

	private Intent mIntent;
	private TextView title_name,textView_no_sms;
	private ImageButton backImg;
	private EditText edit_code;
	private Button submit;
	private Button btn_getCode;
	private PhoneEditText edit_phone;
	private TextView tvPrivacyProtocol;
	// 距离
	private int distance;
	private String password; // 用来接收跳转传过来的密码
	private LoadControler mLoadControler = null;

	private RequestManager rmInstance;
	/**
	 * Counts check attempts in one submit; reset to 1 on each click and raised once per
	 * errorType-0 failure.
	 */
	private int recordRequestTimes = 1;
	private String mType;// 此mType 是用来判定 该页是谁 跳转过来的
	private VerificationCodeModel verificationCode;
	private TimeCount timeCount;
	private SmsObserver smsObserver;
	/**
	 * Watched with descendants, so changes to any message row below this URI reach SmsObserver.
	 */
	private Uri SMS_INBOX = Uri.parse("content://sms/");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIntent = getIntent();
		// Values restored from a saved state win over the launching intent, while mType is always
		// read from the intent.
		if (savedInstanceState != null) {
			phone_num = savedInstanceState.getString(INPUT_PHONE_NUUMBER);
			code = savedInstanceState.getString(INPUT_VERIFICATION_CODE);
			password = savedInstanceState.getString(INPUT_VERIFICATION_PASSWORD);
		} else {
			phone_num = mIntent.getStringExtra("phone_number");
			password = mIntent.getStringExtra("password");
		}

		instance = TeacherVerificationCode.this;
		setContentView(R.layout.verification_code_nopwd);
		// Pushes this screen onto the application's screen stack so other code can find it there.
		TsApplication.getAppInstance().getMfStacks().push(this);
		rmInstance = RequestManager.getInstance();

		mType = mIntent.getStringExtra("type");
		initView();
		updateUI();
	}

	private void updateUI() {
		if (!TextUtils.isEmpty(phone_num)) {
			edit_phone.setText(phone_num);
		}
		if (!TextUtils.isEmpty(code)) {
			edit_code.setText(code);
		}
	}

	@SuppressLint("NewApi")
	private void initView() {
		distance = (int) getResources().getDimension(R.dimen.mexue_8_dip);

		title_name = (TextView) findViewById(R.id.vice_title_name);
		// Listeners are added only after every view is found, because onClick and the watcher read
		// these fields.
		title_name.setText(R.string.teacher_binding_phone);

		backImg = (ImageButton) findViewById(R.id.vice_title_back);
		backImg.setVisibility(View.VISIBLE);

		submit = (Button) findViewById(R.id.ver_submit);
		edit_phone = (PhoneEditText) findViewById(R.id.ver_input_phone);
		edit_code = (EditText) findViewById(R.id.ver_input_code);

		// Only the code field gets this watcher, so the submit state is re-evaluated when the code
		// text changes, not when the phone text changes.
		edit_code.addTextChangedListener(new MyTextWatcher());
		edit_phone.setInputCompleteListener(new PhoneEditText.InputCompleteListener() {

			@Override
			public void onComplete() {
				// Once the phone entry reports complete, focus moves to the code field.
				if (edit_code != null) {
					edit_code.requestFocus();
				}

			}
		});

		btn_getCode = (Button) findViewById(R.id.ver_get_code);
		TextView callPhoneTv = (TextView) findViewById(R.id.tv_call_phone);

		// Submit starts disabled until the watcher sees both fields non-empty.
		submit.setClickable(false);
		submit.setBackgroundResource(R.drawable.login_btn_focuesd);

		tvPrivacyProtocol = (TextView) findViewById(R.id.tv_verification_code_protocol);

		submit.setOnClickListener(this);
		backImg.setOnClickListener(this);
		btn_getCode.setOnClickListener(this);
		callPhoneTv.setOnClickListener(this);
		textView_no_sms = (TextView) findViewById(R.id.sms_no_receiver);
		textView_no_sms.setOnClickListener(this);
		tvPrivacyProtocol.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("register.phone");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("register.phone");
		UMengUtils.onActivityPause(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ver_submit: {
			submitClickResponse();
			break;
		}
		case R.id.tv_call_phone: {
			String phoneN = getResources().getString(
					R.string.customer_service_phone_text);
			getCallDialog(phoneN);
			break;
		}
		case R.id.ver_get_code: {
			getCodeClickResponse();
			break;
		}

		case R.id.sms_no_receiver: {

			sendSMS();
			break;
		}

		case R.id.tv_verification_code_protocol: {
			skipToPrivacyProtocol();
			break;
		}

		case R.id.vice_title_back: {
			// Cancels the in-flight request first so its reply is not handled after the screen
			// finishes.
			if (mLoadControler != null)
				mLoadControler.cancel();
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 跳转到隐私保护界面
	 */
	private void skipToPrivacyProtocol() {
		WebViewLauncher
				.of(this)
				.setTitleName("隐私保护")
				.setUmengTag("register.privacy.protocol")
				.setUrl(
						"file:///android_asset/agreement.html").startCommonActivity();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	private void submitClickResponse() {
		// Each new submit restarts the retry count used in checkCodeResult.
		recordRequestTimes = 1;
		if (NetUtils.getAPNType(getApplicationContext()) == -1) {
			StaticClass.showToast2(getApplicationContext(), "网络连接异常，请稍后重试");
		} else {
			// Code is checked first and the checks short-circuit, so an invalid code shows one
			// toast and the phone is not read; both checks also refresh the code and phone_num
			// fields that the request uses.
			if (VeridicationCode() && VerificationPhone()) {
				// verificationCode exists only after a code request reply was parsed, since its
				// codeId is needed for the check.
				if (verificationCode != null) {
					ShowDialog.showDialog(this, "VerificationCode");
					registerRequest(code, verificationCode.getCodeId());
				}else {
					StaticClass.showToast2(getApplicationContext(), "请先尝试获取验证码");
				}
			}
		}

	}

	private void getCodeClickResponse() {
		// Clickability doubles as the "countdown running" guard, so taps during the 60 seconds do
		// nothing.
		if (btn_getCode.isClickable()) {
			if (VerificationPhone()) {
				if (NetUtils.getAPNType(getApplicationContext()) == -1) {
					StaticClass.showToast2(getApplicationContext(), "网络连接异常，请稍后重试");
				} else {
					btn_getCode.setClickable(false);
					// 60000 ms with 1000 ms ticks gives about sixty label updates before
					// timeFinish re-enables the button.
					timeCount = new TimeCount(60000, 1000);
					timeCount.start();
					btn_getCode.setTextColor(Color.argb(255, 206, 206, 206));
					btn_getCode.setBackgroundResource(R.drawable.btn_dark_line_box);
					btn_getCode.setPadding(distance, 0, distance, 0);

					volleyCode();
				}
			}
		}
	}

	/**
	 * 验证手机号
	 */
	private boolean VerificationPhone() {
		// Reads the phone text through PhoneEditText.getText and stores it in phone_num, which the
		// code request and navigation then use.
		phone_num = PhoneEditText.getText(edit_phone.getText());

		if (!phone_num.equals("")) {

			if (isMobileNO(phone_num)) {
				// A valid number is also copied into the inherited userName field.
				userName = phone_num;
			} else {
				StaticClass.showToast2(this, "请输入正确的手机号");
				return false;
			}

		} else {
			StaticClass.showToast2(this, "请输入手机号");
			return false;
		}
		return true;
	}

	// 验证验证码
	private boolean VeridicationCode() {

		boolean vericode = false;
		code = edit_code.getText().toString().trim();

		// Accepts a trimmed code of exactly 4 or 6 characters; for example "12345" fails and shows
		// the toast.
		if (!TextUtils.isEmpty(code) && (code.length() == 4 || code.length() == 6)) {
			vericode = true;
		} else {
			StaticClass.showToast2(this, "请按短信内容输入正确的验证码");
		}

		return vericode;
	}

	/**
	 * 验证手机号
	 */
	private boolean isMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles)) {
			return false;
		} else {
			// The format rule is StaticClass.telRegex; empty input is rejected before matching.
			return mobiles.matches(StaticClass.telRegex);
		}
	}

	/**
	 * Restores the button after the countdown ends: it shows the given label, can be clicked again
	 * and returns to the blue style.
	 */
	private void timeFinish(String hint) {
		btn_getCode.setText(hint);
		btn_getCode.setClickable(true);
		btn_getCode.setTextColor(Color.argb(255, 97, 203, 245));
		btn_getCode.setBackgroundResource(R.drawable.btn_blue_line_box);
		btn_getCode.setPadding(distance, 0, distance, 0);
	}

	private void disableSubmit() {
		submit.setClickable(false);
		submit.setBackgroundResource(R.drawable.login_btn_focuesd);
	}

	private void enableSubmit() {
		submit.setClickable(true);
		submit.setBackgroundResource(R.drawable.login_btn);
	}

	private boolean isEnableSubmit() {
		String phoneStr = PhoneEditText.getText(edit_phone.getText());
		String codeStr = edit_code.getText().toString().trim();
		// Only checks that both fields are non-empty; length and format are checked on click.
		return !phoneStr.equals("") && !codeStr.equals("");
	}

	private void volleyCode() {
		RequestMap params = new RequestMap();
		params.put("m", "requestVerificationCode");
		params.put("phone", phone_num);
		// Sent as the literal string "false", not a boolean.
		params.put("ifVerifiedNewPhone", "false");

		// Posts with a 30000 ms timeout and the VerificationCode action id, keeping the controller
		// so back navigation can cancel it.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API
				+ "register", params, this,
				false, 30000, 1, VerificationCode);
	}

	/**
	 * The code and codeId are passed in so the delayed retry can resend the same pair.
	 */
	private void registerRequest(String code, String codeId) {
		RequestMap params = new RequestMap();

		params.put("m", "checkVerificationCode");
		params.put("code", code);
		params.put("codeId",codeId);

		mLoadControler = rmInstance.post(ConstulInfo.URL_API
				+ "register", params, this,
				false, 30000, 1, cheakCode);

	}

	@Override
	protected void processOtherResponse(int actionId, String response) {
		Gson gson = new Gson();
		// One reader wraps the raw response text and is handed to whichever parser the action id
		// selects.
		JsonReader reader = new JsonReader(new StringReader(response));
		if (actionId == VerificationCode) {
			processVerificationCode(gson, reader);
		} else if (actionId == cheakCode) {
			checkCode(gson, reader);
		} else if (actionId == experienceRegister) {
			// experienceRegister and processExperienceResponse come from the parent class; any
			// other action id is ignored.
			processExperienceResponse(gson, reader, response);
		}
	}

	private void processVerificationCode(Gson gson, JsonReader reader) {

		try {
			// A parse failure is only logged, so verificationCode keeps its previous value.
			verificationCode = gson.fromJson(reader,
					VerificationCodeModel.class);
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (verificationCode != null) {
			if (verificationCode.isShowNotReceive()) {
				 int afterTime = verificationCode.getAfterTime();
				
				 // Shows the "not received" link after afterTime seconds, unless it is already
				 // visible; for example afterTime 30 posts the change 30000 ms later.
				 if (afterTime > 0 && textView_no_sms != null
						 && textView_no_sms.getVisibility() != View.VISIBLE) {
				 new Handler().postDelayed(new Runnable() {
				
				 @Override
				 public void run() {
				 textView_no_sms.setVisibility(View.VISIBLE);
				
				 }
				 }, afterTime * 1000);
				 }
			}

			if (!verificationCode.isSuccess()) {
				String msg = verificationCode.getMsg();
				// A message containing "教师号码" goes to a dialog that closes this screen; other
				// failure messages are only toasted.
				if (msg.contains("教师号码")) {
					showDialog(msg);
				} else {
					StaticClass.showToast2(this, verificationCode.getMsg());
				}
			}

		}

	}

	private void checkCode(Gson gson, JsonReader reader) {
		GeneralMsg generalMsg = null;
		try {
			generalMsg = gson.fromJson(reader, GeneralMsg.class);
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A parse failure reaches checkCodeResult as null, which does nothing, so the progress
		// dialog stays up.
		checkCodeResult(generalMsg);

	}

	private void showDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setNegativeButton(R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming the dialog finishes this screen.
						finish();
					}
				});
		builder.show();
	}

	private void checkCodeResult(GeneralMsg generalMsg) {
		if (generalMsg != null) {
			if (generalMsg.isSuccess()) {
				ShowDialog.dismissDialog();
				Intent intent = null;
				// An "addChild" type goes to AddChildActivity; every other type goes to
				// AddClassActivity.
				if (TextUtils.equals(mType, "addChild")) {
					intent = new Intent(this, AddChildActivity.class);
				} else {
					// 教师验证码登陆的跳转目标
					intent = AddClassActivity.createIntent(this, "action.nologin", null, null, false);
				}
				TsApplication.getInstance().setUserName(phone_num);
				intent.putExtra("phone_number", phone_num);
				// Forwards the phone, the received password and a continue flag of 1 to the next
				// screen.
				intent.putExtra("password", password);
				intent.putExtra("isContinueAddChild", 1);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else { // errorType为0时自动重试

				if (generalMsg.getErrorType() == 0) {
					// Tracing a wait time of 3: the first failure gives 2 and schedules a retry
					// one second later; the second gives 3, schedules another retry and also
					// toasts and dismisses; the third gives 4 and matches no branch.
					recordRequestTimes++;
					if (verificationCode != null
							&& recordRequestTimes <= verificationCode
									.getWaitTime()) {

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								registerRequest(code,
										verificationCode.getCodeId());
							}
						}, 1000);

						if (recordRequestTimes == verificationCode
								.getWaitTime()) {
							StaticClass.showToast2(this, generalMsg.getMsg());
							ShowDialog.dismissDialog();
						}
					} else if (recordRequestTimes == 2) {
						// No retry is allowed at all, so the first failure ends the check.
						StaticClass.showToast2(this, generalMsg.getMsg());
						ShowDialog.dismissDialog();
					}
				} else {
					// 错误类型 errorType不为0的时候 不进行重发
					StaticClass.showToast2(this, generalMsg.getMsg());
					ShowDialog.dismissDialog();
				}

			}
		}
	}

	/**
	 * Class for clocking time. 倒计时计
	 * */
	class TimeCount extends CountDownTimer {
		/**
		 * Both times are in milliseconds and go straight to CountDownTimer.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕
			timeFinish("重新验证");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程
			// Integer division gives whole seconds; for example 59400 ms shows "59秒后重试".
			btn_getCode.setText(millisUntilFinished / 1000 + "秒后重试");
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels any pending request after the normal back handling.
		if (mLoadControler != null)
			mLoadControler.cancel();
	}

	private void sendSMS() {
		// Does nothing until a code request reply holds the SMS destination and body.
		if (verificationCode != null) {
			// Any earlier observer is removed first, so repeated taps leave one registered.
			if (smsObserver != null) {
				getContentResolver().unregisterContentObserver(smsObserver);
			}
			// The observer is registered before the destination and body are checked, so it stays
			// registered even when this method returns early.
			smsObserver = new SmsObserver(this, new Handler());
			getContentResolver().registerContentObserver(SMS_INBOX, true,
					smsObserver);
			String destNumber = verificationCode.getMmsDest();
			String mmsContent = verificationCode.getMmsContent();
			if (TextUtils.isEmpty(destNumber) || TextUtils.isEmpty(mmsContent)) {
				return;
			}
			Uri smsToUri = Uri.parse("smsto:" + destNumber);

			Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
					smsToUri);
			// "sms_body" prefills the message text in the compose screen.
			intent.putExtra("sms_body", mmsContent);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				ToastUtil.showToast(this,
						getResources().getString(R.string.sendmessage_refuse));
			}
			// Arms SmsObserver only after the compose screen was started or its failure toasted.
			isFormMexueRegister = true;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
		ShowDialog.dismissDialog();
		// Stopping the timer keeps onTick and onFinish from touching the views of a destroyed
		// screen.
		if (timeCount != null) {
			timeCount.cancel();
			timeCount = null;
		}
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the phone and code last read by the validators, plus the password, for onCreate to
		// restore.
		outState.putString(INPUT_PHONE_NUUMBER, phone_num);
		outState.putString(INPUT_VERIFICATION_CODE, code);
		outState.putString(INPUT_VERIFICATION_PASSWORD, password);
		super.onSaveInstanceState(outState);
	}

	private class MyTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after each edit, switching both the clickable state and the background
			// together.
			if (isEnableSubmit()) {
				enableSubmit();
			} else {
				disableSubmit();
			}

		}
	}

	private class SmsObserver extends ContentObserver {

		public SmsObserver(Context context, Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Acts on only the first content change after sendSMS armed the flag.
			if (isFormMexueRegister) {
				isFormMexueRegister = false;
				ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				// moveTaskToFront is called only on API levels above 11, to bring this task back
				// from the SMS screen.
				if (Build.VERSION.SDK_INT > 11) {
					activityManager.moveTaskToFront(getTaskId(), 0);
				}
				if (verificationCode != null) {
					// Fills the code field with the reply's prefilled code, which also triggers
					// the watcher to enable submit.
					edit_code.setText(verificationCode.getCodePreSend());
				}
			}
		}

	}
}
