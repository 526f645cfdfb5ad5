/*
 * Drives a phone verification screen for registration, password recovery or another mode chosen by
 * the intent action. The user enters a phone number and requests an SMS code; RegisterPresenter
 * sends the requests and answers through the ModifyPasswordView callbacks, which start a 60-second
 * countdown, open an image-captcha dialog or show an error. Submitting asks the presenter to check
 * the code, and a positive result opens RegisterSetPwdActivity for a result. Text watchers on both
 * inputs keep the submit and get-code buttons enabled only while the input qualifies, and the
 * countdown flag keeps get-code disabled until the timer ends.
 */
package com.belneren.mexue.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.dialog.RegisterHelpDialog;
import com.belneren.mexue.dialog.VerifyCodeDialog;
import com.belneren.mexue.login.CustomerServiceHelper;
import com.belneren.mexue.login.callback.ModifyPasswordView;
import com.belneren.mexue.login.bean.VerificationCodeModel;
import com.belneren.mexue.login.presenter.RegisterPresenter;
import com.belneren.mexue.mine.bean.CheckCodeModifyBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.util.NetworkUtil;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.util.ToastUtils;
import com.belneren.mexue.web.WebLauncher;
import com.belneren.mexue.widget.CleanEditText;
import com.belneren.mexue.widget.PhoneEditText;
import com.mob.pushsdk.MobPush;
import com.tencent.android.tpush.XGPushManager;

import java.util.UUID;

public class RegisterActivity extends BaseActivity implements ModifyPasswordView {
	@BindView(R.id.tv_welcome)
	TextView tvWwlcome;
	@BindView(R.id.ver_input_phone)
	CleanEditText edit_phone;
	@BindView(R.id.ver_get_code)
	TextView btn_getCode;
	@BindView(R.id.register_verification_code)
	EditText edit_code;
	@BindView(R.id.ver_submit)
	Button submit;
	@BindView(R.id.tv_call_phone)
	TextView callPhoneTv;
	@BindView(R.id.tv_verification_code_protocol)
	TextView tvPrivacyProtocol;
	/**
	 * Only one timer runs at a time: a new one cancels the old, and onDestroy cancels it so no
	 * tick touches the views afterwards.
	 */
	private VerificationCodeTimer countDownTimer;
	private RegisterHelpDialog helpDialog;

	/**
	 * The action selects the screen's mode in onCreate, and the phone number prefills the phone
	 * input.
	 */
	public static Intent newIntent(Context context, String action, String phoneNumber) {
		Intent intent = new Intent(context, RegisterActivity.class);
		intent.putExtra("phoneNumber", phoneNumber);
		intent.setAction(action);
		return intent;
	}

	String code;
	/**
	 * Set from every send-code response, even a failed one; verifyCode refuses to check a code
	 * while this is still null.
	 */
	VerificationCodeModel codeModel;
	VerifyCodeDialog imageCodeDialog;

	/**
	 * Overwritten in onCreate by the intent's action, so a missing action falls through to the
	 * final else branch there, not to the register branch.
	 */
	String action = "action.register";
	String phone;
	String deviceId;
	private RegisterPresenter presenter;
	/**
	 * Countdown length; the timer is built with countdownSeconds * 1000 + 50 ms, so 60 gives 60050
	 * ms.
	 */
	private int countdownSeconds = 60;
	/**
	 * Set after the set-password screen returns OK and cleared when a new code is sent; it picks
	 * which toast a failed code check shows.
	 */
	boolean reGetCode = false;
	/**
	 * Tags the set-password launch so onActivityResult reacts only to that screen's result.
	 */
	final int requestCode = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitleContainerBg(R.color.white);
		setBackground(backView, R.drawable.back_btn_bg);
		presenter = new RegisterPresenter(this);
		action = getIntent().getAction();
		phone = getIntent().getStringExtra("phoneNumber");
		edit_phone.setText(phone);
		// A fresh random ID is created and saved on every onCreate, and it is the alias later used
		// for push registration after a code check.
		deviceId = "XGAPV2:" + UUID.randomUUID().toString();
		SharedPreferenceUtil.putString("deviceAccount", deviceId);
		if ("action.register".equals(action)) {
			tvWwlcome.setText(getString(R.string.new_customer_register));
			tvPrivacyProtocol.setVisibility(View.VISIBLE);
		} else if ("action.forgetpwd".equals(action)) {
			tvWwlcome.setText(getString(R.string.fretrieve_password));
			tvPrivacyProtocol.setVisibility(View.GONE);
		} else {
			tvWwlcome.setText(getString(R.string.terrace));
			tvPrivacyProtocol.setVisibility(View.VISIBLE);
		}
		// The captcha dialog and button states are set up before focusing input, so the buttons
		// start disabled for an empty form.
		initImageCodeDialog();
		updateSubmitState();
		addListeners();
		focusInput(edit_phone);
	}

	private void addListeners() {
		edit_phone.addTextChangedListener(new InputTextWatcher());
		// Once the phone input reports completion, focus moves to the code input; the null check
		// covers a call after the fields are cleared.
		edit_phone.setInputCompleteListener(new PhoneEditText.InputCompleteListener() {
			@Override
			public void onComplete() {
				if (edit_code != null) {
					edit_code.requestFocus();
				}
			}
		});
		edit_code.addTextChangedListener(new InputTextWatcher());
	}

	/**
	 * The base class handles the click first; each branch then logs its own statistics event after
	 * acting.
	 */
	@Override
	@OnClick({ R.id.ver_get_code, R.id.ver_submit, R.id.tv_call_phone, R.id.tv_verification_code_protocol })
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ver_get_code:
			// An empty image code marks a plain request; the captcha dialog calls sendCode again
			// with the code the user typed.
			this.sendCode("");
			StatUtils.logConfiguredEvent("newUserRegister_getSMSCode");
			break;
		case R.id.ver_submit:
			this.verifyCode();
			StatUtils.logConfiguredEvent("newUserRegister_nextButton");
			break;
		case R.id.tv_call_phone:
			CustomerServiceHelper.callCustomerService(this, "");
			StatUtils.logConfiguredEvent("newUserRegister_400Tel");
			break;
		case R.id.tv_verification_code_protocol:
			WebLauncher.from(this)
					.setTitle(getString(R.string.privacy_protection))
					.setUrl("file:///android_asset/agreement.html")
					.start();
			break;
		default:
			break;
		}
	}

	private void initImageCodeDialog() {
		imageCodeDialog = new VerifyCodeDialog(this);
		imageCodeDialog.setConfirmListener(new VerifyCodeDialog.ConfirmListener() {
			@Override
			public void onConfirmClick(String imageVerificationCode) {
				// An empty entry keeps the dialog open with a toast; a non-empty one resends the
				// SMS request with that code and closes the dialog.
				if (TextUtils.isEmpty(imageVerificationCode)) {
					ToastUtil.showToast("请填写验证码");
				} else {
					sendCode(imageVerificationCode);
					imageCodeDialog.dismiss();
				}
			}
		});
		imageCodeDialog.setNextListener(new VerifyCodeDialog.NextListener() {
			@Override
			public void onClick() {
				// 重新获取图片验证码
				presenter.loadCaptcha(1);
			}
		});
	}

	/**
	 * The help dialog is built once from two parallel string arrays and reused on later taps.
	 */
	@Override
	protected void onClickDescView() {
		super.onClickDescView();
		if (helpDialog == null) {
			String questions[] = getResources().getStringArray(R.array.verification_code_help_ask);
			String answers[] = getResources().getStringArray(R.array.verification_code_help_answer);
			helpDialog = new RegisterHelpDialog(this, questions, answers);
		}
		helpDialog.show();
	}

	/**
	 * Checks run in order: phone present, phone format, then network; each failure shows a toast
	 * and sends no request.
	 */
	private void sendCode(String imageVerificationCode) {
		String phone = PhoneEditText.getText(edit_phone.getText());
		if (!TextUtils.isEmpty(phone)) {
			if (ToastUtils.isPhoneNumber(phone)) {
				// 先判断网络状态再获取验证码
				int netWorkState = NetworkUtil.getNetworkState(getApplicationContext());
				// A state of -1 stops the request here; any other value lets the presenter send
				// it.
				if (netWorkState == -1) {
					ToastUtil.showToast("网络连接异常，请稍后重试");
				} else {
					presenter.register(phone, imageVerificationCode);
				}
			} else {
				ToastUtil.showToast(getString(R.string.please_input_right_phone));
			}
		} else {
			ToastUtil.showToast(getString(R.string.please_input_phone));
		}
	}

	/**
	 * Shows the seconds left on the get-code button and keeps it unclickable; when the timer ends,
	 * onFinish restores the normal state through resetGetCodeButton.
	 */
	class VerificationCodeTimer extends CountDownTimer {

		public VerificationCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			resetGetCodeButton(getString(R.string.regain_two));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_getCode.setBackgroundResource(R.drawable.verification_code_btn_two_shape);
			btn_getCode.setTextColor(getResources().getColor(R.color.white));
			btn_getCode.setClickable(false);
			// Subtracting one and clamping at zero sets the shown count: the first tick at about
			// 60050 ms shows 60 - 1 = 59, and the last ticks show 0.
			int sec = (int) ((millisUntilFinished / 1000) - 1);
			if (sec <= 0) {
				sec = 0;
			}
			String str = sec + getString(R.string.regain);
			SpannableStringBuilder builder = new SpannableStringBuilder(str);
			// Only the text before the seconds unit, the number, gets the highlight color.
			int index = str.indexOf(getString(R.string.second));
			ForegroundColorSpan highlightSpan = new ForegroundColorSpan(getResources().getColor(R.color.rgbfffc0c));
			builder.setSpan(highlightSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			btn_getCode.setText(builder);
		}
	}

	/**
	 * While true, updateGetCodeState leaves the get-code button alone, so typing cannot re-enable
	 * it during a countdown.
	 */
	boolean inCountdown = false;

	/**
	 * Clears the countdown flag before refreshing, so the button becomes clickable again if the
	 * phone number is valid.
	 */
	private void resetGetCodeButton(String leftTime) {
		inCountdown = false;
		btn_getCode.setText(leftTime);
		updateGetCodeState();
	}

	/**
	 * Checks network, phone and code length in turn, and only after a code has been requested
	 * shows a progress dialog and asks the presenter to check it.
	 */
	private void verifyCode() {
		int netWorkState = NetworkUtil.getNetworkState(getApplicationContext());
		if (netWorkState == -1) {
			ToastUtil.showToastText(getApplicationContext(), "网络连接异常，请稍后重试");
			return;
		}

		this.phone = PhoneEditText.getText(edit_phone.getText());
		if (!TextUtils.isEmpty(phone)) {
			if (ToastUtils.isPhoneNumber(phone)) {
				this.code = PhoneEditText.getText(edit_code.getText());
				// A 4- or 6-character code is accepted here; the submit button becomes clickable at 4
				// or more.
				if (!TextUtils.isEmpty(code) && (code.length() == 4 || code.length() == 6)) {
					if (codeModel != null) {
						showSmallDialog();
						presenter.checkRegisterCode(phone, code);
					} else {
						ToastUtil.showToast(getString(R.string.please_try_get_code));
					}
				} else {
					ToastUtil.showToast(getString(R.string.please_enter__verification_code_according_to_the_text_message));
				}
			}else {
				ToastUtil.showToast(getString(R.string.please_input_right_phone));
			}
		} else {
			ToastUtil.showToast(getString(R.string.please_input_phone));
		}
	}

	/**
	 * Submit is enabled only for an 11-character phone and a code of at least 4 characters; every
	 * call also refreshes the get-code button.
	 */
	private void updateSubmitState() {
		String phone = PhoneEditText.getText(edit_phone.getText());
		String code = PhoneEditText.getText(edit_code.getText());
		if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)) {
			if (code.length() >= 4 && phone.length() == 11) {
				submit.setTextColor(getResources().getColor(R.color.white));
				submit.setBackgroundResource(R.drawable.login_btn_light_shape);
				submit.setClickable(true);
			} else {
				submit.setBackgroundResource(R.drawable.login_btn_shape);
				submit.setClickable(false);
			}
		} else {
			submit.setBackgroundResource(R.drawable.login_btn_shape);
			submit.setClickable(false);
		}
		updateGetCodeState();
	}

	/**
	 * Outside a countdown, the get-code button is clickable exactly when the phone passes the
	 * format check.
	 */
	private void updateGetCodeState() {
		String phone = PhoneEditText.getText(edit_phone.getText());
		if (!inCountdown) {
			if (!TextUtils.isEmpty(phone) && ToastUtils.isPhoneNumber(phone)) {
				btn_getCode.setBackgroundResource(R.drawable.verification_code_btn_shape);
				btn_getCode.setTextColor(getResources().getColor(R.color.rgb4a90e2));
				btn_getCode.setClickable(true);
			} else {
				btn_getCode.setBackgroundResource(R.drawable.verification_code_noclick_shape);
				btn_getCode.setTextColor(getResources().getColor(R.color.white));
				btn_getCode.setClickable(false);
			}
		}
	}

	private void focusInput(EditText input) {
		input.setFocusable(true);
		input.setFocusableInTouchMode(true);
		input.requestFocus();
		Handler handler = new Handler();
		// The keyboard is shown 200 ms after focus is requested, posted through a Handler on the
		// thread that runs focusInput.
		handler.postDelayed(() -> showSoftKeyboard(input), 200);
	}

	private static void showSoftKeyboard(EditText view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}

	@Override
	public void onModifyCodeLoaded(Response<VerificationCodeModel> modelResponse) {
		if (modelResponse == null) {
			return;
		}
		this.codeModel = modelResponse.getData();
		if ("0".equals(modelResponse.getCode())) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			// Code "0" restarts the countdown from full length and sets inCountdown, so the
			// get-code button stays disabled until onFinish.
			countDownTimer = new VerificationCodeTimer(countdownSeconds * 1000 + 50, 1000);
			countDownTimer.start();
			inCountdown = true;
			reGetCode = false;
		} else if ("10006".equals(modelResponse.getCode())) {
			// 需要图片验证码
			presenter.loadCaptcha(0);
		} else if ("100025".equals(modelResponse.getCode())) {
			// 提示服务端返回的原因
			ToastUtil.showToast(modelResponse.getMsg());
		} else {
			ToastUtil.showToast(getString(R.string.get_verification_code_failed));
		}
	}

	@Override
	public void onModifyError(String msg) {
		ToastUtil.showToast(getString(R.string.get_verification_code_failed));
	}

	@Override
	public void showModifyCaptcha(Bitmap captchaBitmap) {
		if (imageCodeDialog != null) {
			imageCodeDialog.clearCode();
			imageCodeDialog.setCaptchaImage(captchaBitmap);
			imageCodeDialog.show();
		}
	}

	@Override
	public void showModifyRetryCaptcha(Bitmap captchaBitmap) {
		if (imageCodeDialog != null) {
			imageCodeDialog.clearCode();
			imageCodeDialog.setCaptchaImage(captchaBitmap);
		}
	}

	@Override
	public void onModifyRetryError(String msg) {
		ToastUtil.showToast(getString(R.string.get_verification_code_failed));
	}

	@Override
	public void onCheckCodeModified(CheckCodeModifyBean data) {
		dismissSmallDialog();
		XGPushManager.registerPush(this, deviceId);
		MobPush.setAlias(deviceId);
		// On success the set-password screen opens for a result; on failure the toast depends on
		// whether a set-password screen has already returned OK.
		if (data.isResult()) {
			Intent intent = RegisterSetPwdActivity.createIntent(RegisterActivity.this, action, phone);
			RegisterActivity.this.startActivityForResult(intent, requestCode);
		} else {
			if (reGetCode) {
				ToastUtil.showToast(R.string.reget_code);
			} else {
				ToastUtil.showToast(getString(R.string.please_input_right_code));
			}
		}
	}

	@Override
	public void onModifyPhoneError(String msg) {
		dismissSmallDialog();
		ToastUtil.showToast(getString(R.string.please_input_right_code));
	}

	@Override
	protected void onDestroy() {
		presenter.dispose();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// After the set-password screen returns OK, the old code is treated as used: the
			// button is reset for a new request and the running countdown is cancelled.
			if (requestCode == this.requestCode) {
				reGetCode = true;
				resetGetCodeButton(getString(R.string.regain_two));
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
			}
		}
	}

	/**
	 * Both inputs share this watcher, so any edit to either one recomputes the submit and get-code
	 * button states.
	 */
	private class InputTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			updateSubmitState();
		}
	}
}
