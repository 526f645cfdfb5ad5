/*
 * Runs the password-reset screen: the user enters a phone number, requests an SMS code (solving an
 * image captcha if the server asks for one), then submits the code with a new password. Clicks and
 * text watchers check the input locally and call PasswordPresenter, which answers through the
 * ForgetPasswordView callbacks on this activity. Those callbacks start the resend countdown, show
 * or refresh the captcha dialog, or open login on success. The countingDown flag is shared between
 * the countdown timer and updateGetCodeButton so that typing does not re-enable the button
 * mid-countdown.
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
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.dialog.VerifyCodeDialog;
import com.belneren.mexue.login.CustomerServiceHelper;
import com.belneren.mexue.login.callback.ForgetPasswordView;
import com.belneren.mexue.login.presenter.PasswordPresenter;
import com.belneren.mexue.login.bean.ForgetPasswordBean;
import com.belneren.mexue.login.bean.VerificationCodeModel;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.NetworkUtil;
import com.belneren.mexue.util.ToastUtils;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.CleanEditText;
import com.belneren.mexue.widget.CleanEditTextNormal;
import com.belneren.mexue.widget.PhoneEditText;

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordView {

	@BindView(R.id.tv_welcome)
	TextView tvWwlcome;
	@BindView(R.id.forget_input_phone)
	CleanEditText edit_phone;
	@BindView(R.id.forget_get_code)
	TextView btn_getCode;
	@BindView(R.id.forget_verification_code)
	EditText edit_code;
	@BindView(R.id.forget_input_pwd)
	CleanEditTextNormal pwdEdit;
	@BindView(R.id.imv_show_hidden_pwd)
	ImageView showHiddenImv;
	@BindView(R.id.forget_submit)
	Button submit;
	@BindView(R.id.tv_call_phone)
	TextView callPhoneTv;

	/**
	 * Dialog for the image captcha; its confirm button requests the SMS code again with the typed
	 * captcha text.
	 */
	VerifyCodeDialog captchaDialog;
	String phone;
	/**
	 * phone, code and password hold the values from the last submit attempt, and
	 * onForgetPasswordSubmitted later passes phone and password to the login screen.
	 */
	String code;
	String password;
	private PasswordPresenter presenter;
	private CodeCountDownTimer countDownTimer;
	/**
	 * Set from the latest code-request response, whatever its result code; submit refuses to run
	 * while this is still null.
	 */
	VerificationCodeModel verificationCodeModel;

	/**
	 * Despite its name, this is true while the password is masked, because
	 * togglePasswordVisibility flips it after choosing the transformation.
	 */
	private boolean passwordVisible = false;
	private int countdownSeconds = 60;
	/**
	 * True from a successful code request until the timer finishes; while set, updateGetCodeButton
	 * leaves the button alone.
	 */
	private boolean countingDown = false;

	public static Intent newIntent(Context context) {
		return new Intent(context, ForgetPasswordActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		setTitleContainerBg(R.color.white);
		setBackground(backView, R.drawable.back_btn_bg);
		presenter = new PasswordPresenter(this);
		initViews();
		initCaptchaDialog();
	}

	private void initViews() {
		tvWwlcome.setText(getString(R.string.fretrieve_password));
		// passwordVisible starts false, so this first call masks the password and sets the flag to
		// true.
		togglePasswordVisibility();
		updateSubmitButton();
		addTextWatchers();
		focusInput(edit_phone);
	}

	@OnClick({R.id.forget_submit, R.id.forget_get_code,R.id.imv_show_hidden_pwd,R.id.tv_call_phone})
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.forget_submit:
			submitPasswordReset();
			StatUtils.logConfiguredEvent("findPassword_doneButton");
			break;
		case R.id.forget_get_code:
			// The empty captcha text is sent for the first request; the captcha dialog resends it
			// with the user's entry.
			requestVerificationCode("");
			StatUtils.logConfiguredEvent("findPassword_getSMSCode");
			break;
		case R.id.imv_show_hidden_pwd:
			togglePasswordVisibility();
			break;

		case R.id.tv_call_phone:
			CustomerServiceHelper.callCustomerService(this, "");
			StatUtils.logConfiguredEvent("findPassword_400Tel");
			break;
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
		StatUtils.logConfiguredEvent("findPassword_backButton");
	}

	/**
	 * Checks, in order, that a code was requested, the network is up, the phone is present and
	 * valid, the code has 4 or 6 characters and the password has 6 to 20, showing a toast at the
	 * first failure. For example, a code of "12345" fails the length check and nothing is sent.
	 */
	private void submitPasswordReset() {
		if (verificationCodeModel == null) {
			ToastUtil.showToast(R.string.please_get_code);
			return;
		}
		phone = PhoneEditText.getText(edit_phone.getText());
		code = PhoneEditText.getText(edit_code.getText());
		password = PhoneEditText.getText(pwdEdit.getText());
		if (NetworkUtil.getNetworkType(getApplicationContext()) == -1) {
			ToastUtil.showToastText(getApplicationContext(), "网络连接异常，请稍后重试");
			return;
		}
		if (!TextUtils.isEmpty(phone)) {
			if (ToastUtils.isPhoneNumber(phone)) {
				if (!TextUtils.isEmpty(code) && (code.length() == 4 || code.length() == 6)) {
					if (!TextUtils.isEmpty(password)) {
						if (password.length() < 6 || password.length() > 20) {
							ToastUtil.showToastText(ForgetPasswordActivity.this, getString(R.string.Please_enter_the_correct_password));
							return;
						}
					} else {
						ToastUtil.showToastText(ForgetPasswordActivity.this, getString(R.string.please_enter_the_password));
						return;
					}
					// The progress dialog is dismissed in onForgetPasswordSubmitted or
					// onPhoneError.
					showSmallDialog();
					presenter.resetPassword(phone, password, code);
				} else {
					ToastUtil.showToastText(ForgetPasswordActivity.this, getString(R.string.please_enter__verification_code_according_to_the_text_message));
				}
			} else {
				ToastUtil.showToastText(ForgetPasswordActivity.this, getString(R.string.please_input_right_phone));
			}
		} else {
			ToastUtil.showToastText(ForgetPasswordActivity.this, getString(R.string.please_input_phone));
		}
	}
	/**
	 * Sends the request only for a non-empty, valid phone number while a network is present; the
	 * reply arrives in onVerificationCodeLoaded or onForgetPasswordError.
	 */
	private void requestVerificationCode(String captchaCode){
		String phoneNum = PhoneEditText.getText(edit_phone.getText());
		if (!TextUtils.isEmpty(phoneNum)) {
			if (ToastUtils.isPhoneNumber(phoneNum)) {
				if (NetworkUtil.getNetworkType(getApplicationContext()) == -1) {
					ToastUtil.showToast("网络连接异常，请稍后重试");
					return;
				}
				presenter.findPassword(phoneNum,captchaCode);
			} else {
				ToastUtil.showToast(getString(R.string.please_input_right_phone));
			}
		} else {
			ToastUtil.showToast(getString(R.string.please_input_phone));
		}
	}

	/**
	 * Clears countingDown before calling updateGetCodeButton, because that method ignores the
	 * button during a countdown.
	 */
	private void resetGetCodeButton(String text){
		countingDown =false;
		btn_getCode.setText(text);
		updateGetCodeButton();
	}

	private void initCaptchaDialog() {
		captchaDialog = new VerifyCodeDialog(this);
		captchaDialog.setConfirmListener(new VerifyCodeDialog.ConfirmListener() {
			@Override
			public void onConfirmClick(String code) {
				if (TextUtils.isEmpty(code)) {
					ToastUtil.showToast("请填写验证码");
				} else {
					requestVerificationCode(code);
					captchaDialog.dismiss();
				}
			}
		});
		captchaDialog.setNextListener(new VerifyCodeDialog.NextListener() {
			@Override
			public void onClick() {
				// Asks the presenter for a new captcha image, with argument 1, to replace the one
				// in the open dialog.
				presenter.loadCaptcha(1);
			}
		});
	}

	private void addTextWatchers() {
		edit_phone.addTextChangedListener(new SubmitTextWatcher());
		edit_code.addTextChangedListener(new SubmitTextWatcher());
		pwdEdit.addTextChangedListener(new SubmitTextWatcher());
	}

	/**
	 * Runs on every edit of the three fields and controls whether submit is clickable, then
	 * refreshes the get-code button.
	 */
	private void updateSubmitButton() {
		String mobile = PhoneEditText.getText(edit_phone.getText());
		String code = PhoneEditText.getText(edit_code.getText());
		String password = PhoneEditText.getText(pwdEdit.getText());
		if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
			// The submit button is lit only when the code has at least 4 characters, the phone
			// exactly 11 and the password at least 6.
			if (code.length() >= 4 && mobile.length() == 11 && password.length() >= 6) {
				submit.setTextColor(getResources().getColor(R.color.white));
				submit.setBackgroundResource(R.drawable.login_btn_light_shape);
				submit.setClickable(true);
			}  else {
				submit.setBackgroundResource(R.drawable.login_btn_shape);
				submit.setClickable(false);
			}
		} else {
			submit.setBackgroundResource(R.drawable.login_btn_shape);
			submit.setClickable(false);
		}
		updateGetCodeButton();
	}

	private  void updateGetCodeButton(){
		String mobile = PhoneEditText.getText(edit_phone.getText());
		// Skipped during a countdown so the timer's disabled style and seconds text are not
		// overwritten by typing.
		if(!countingDown) {
			if(!TextUtils.isEmpty(mobile) && ToastUtils.isPhoneNumber(mobile)) {
				btn_getCode.setBackgroundResource(R.drawable.verification_code_btn_shape);
				btn_getCode.setTextColor(getResources().getColor(R.color.rgb4a90e2));
				btn_getCode.setClickable(true);
			}else {
				btn_getCode.setBackgroundResource(R.drawable.verification_code_noclick_shape);
				btn_getCode.setTextColor(getResources().getColor(R.color.white));
				btn_getCode.setClickable(false);
			}
		}
	}

	/**
	 * Swaps between the plain and masked transformation and the matching eye icon.
	 */
	private void togglePasswordVisibility() {
		int length = pwdEdit.getText().length();
		if (passwordVisible) {
			pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			showHiddenImv.setImageResource(R.drawable.login_icon_openeyes);
			passwordVisible = false;
		} else {
			pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			showHiddenImv.setImageResource(R.drawable.login_icon_closeeye);
			passwordVisible = true;
		}

		// Puts the cursor back at the end of the text after the transformation change; empty text
		// is skipped.
		if(length>0){
			pwdEdit.setSelection(length);
		}
	}

	private void focusInput(final EditText editText){
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		// Shows the keyboard 200 ms later, after onCreate has returned, instead of during it.
		new Handler().postDelayed(() -> showKeyboard(editText), 200);
	}

	private static void showKeyboard(EditText editText)
	{
		InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(editText, 0);
	}

	@Override
	public void onVerificationCodeLoaded(Response<VerificationCodeModel> value) {
		if(value == null) return;
		verificationCodeModel = value.getData();
		// "0" starts a fresh countdown, cancelling any old timer first; "10006" asks for a captcha
		// with argument 0, and every other code shows the server message.
		if ("0".equals(value.getCode())) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			// 60 * 1000 + 50 = 60050 ms with a 1 s tick, so the first tick shows 60050/1000 - 1 =
			// 59.
			countDownTimer = new CodeCountDownTimer(countdownSeconds * 1000 + 50 , 1000);
			countDownTimer.start();
			countingDown = true;
		} else if ("10006".equals(value.getCode())) {
			presenter.loadCaptcha(0);
		} else if ("10016".equals(value.getCode())) {
			ToastUtil.showToast(value.getMsg());
		} else if ("10017 ".equals(value.getCode())) {
			ToastUtil.showToast(value.getMsg());
		}else {
			ToastUtil.showToast(value.getMsg());
		}
	}
	@Override
	public void onForgetPasswordError(String value) {
		ToastUtil.showToast(getString(R.string.get_verification_code_failed));
	}
	/**
	 * Resets and shows the captcha dialog with the new image.
	 */
	@Override
	public void showForgetCaptcha(Bitmap bitmap) {
		if (captchaDialog != null) {
			captchaDialog.clearCode();
			captchaDialog.setCaptchaImage(bitmap);
			captchaDialog.show();
		}
	}
	/**
	 * Replaces the image and clears the input without calling show, so this only changes a dialog
	 * already on screen.
	 */
	@Override
	public void showResetCaptcha(Bitmap bitmap) {
		if (captchaDialog != null) {
			captchaDialog.clearCode();
			captchaDialog.setCaptchaImage(bitmap);
		}
	}

	@Override
	public void onResetPasswordError(String value) {
		ToastUtil.showToast(getString(R.string.get_verification_code_failed));
	}

	@Override
	public void onForgetPasswordSubmitted(Response<ForgetPasswordBean> value) {
		dismissSmallDialog();
		// On "0", LoginActivity opens with the phone and password saved at submit time, and this
		// screen closes.
		if ("0".equals(value.getCode())) {
			Intent intent = LoginActivity.createIntentWithAccount(ForgetPasswordActivity.this,phone,password);
			startActivity(intent);
			ToastUtil.showToast(getString(R.string.new_pwd_set_complete));
			this.finish();
		} else if ("10008".equals(value.getCode())) {
			ToastUtil.showToast(getString(R.string.please_input_right_code));
		} else if ("100010".equals(value.getCode())) {
			ToastUtil.showToast(getString(R.string.no_mobile));
		}else {
			ToastUtil.showToast(value.getMsg());
		}
	}

	@Override
	public void onPhoneError(String value) {
		dismissSmallDialog();
		ToastUtil.showToast(getString(R.string.modify_password_failed));
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so its callbacks no longer touch this activity's views after it is
		// destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Inner class so it can restyle btn_getCode; it disables the button on every tick and restores
	 * it in onFinish.
	 */
	class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		public void onFinish() {
			resetGetCodeButton(ForgetPasswordActivity.this.getString(R.string.regain_two));
		}
		public void onTick(long millisUntilFinished) {
			btn_getCode.setBackgroundResource(R.drawable.verification_code_btn_two_shape);
			btn_getCode.setTextColor(getResources().getColor(R.color.white));
			btn_getCode.setClickable(false);
			// Shows one second less than remains, never below zero: 1050 ms left gives 0, and 5900
			// ms gives 4.
			int leftTime = (int) (millisUntilFinished/1000-1) <= 0 ? 0 :(int) (millisUntilFinished/1000-1);
			String temp = leftTime + getString(R.string.regain);
			SpannableStringBuilder style = new SpannableStringBuilder(temp);
			int tem_ = temp.indexOf(getString(R.string.second));
			// Colours the number, from the start up to where the seconds text begins.
			style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rgbfffc0c)), 0, tem_, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			btn_getCode.setText(style);
		}
	}

	/**
	 * One instance per field; after any change it re-evaluates both buttons.
	 */
	private class SubmitTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			updateSubmitButton();
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
	}
}
