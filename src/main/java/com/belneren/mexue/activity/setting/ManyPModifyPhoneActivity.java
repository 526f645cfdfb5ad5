/*
 * Lets the user change the phone number of a sub-account identified by the "subUserId" intent
 * extra, or delete that sub-account. Getting a code first checks the number, then posts a
 * send-code request; a successful reply starts a 60-second countdown on the code button and keeps
 * the returned code in getCode. The submit button is enabled only once a number has been checked
 * and the code field holds exactly 6 characters. Submit compares the typed code with getCode
 * before posting the change. All three requests share one listener and are told apart by their
 * action ordinal. A successful change logs out via TsApplication, clears the stored user and
 * finishes the screen.
 */
package com.belneren.mexue.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.easemob.EMCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.model.registration.VerificationCodeModel;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.view.PhoneEditText;

import java.io.StringReader;
import java.util.Map;

public class ManyPModifyPhoneActivity extends BaseActivity {

	/**
	 * Action ids are ordinals of ConstulInfo.ActionNet; each is passed as the last argument of
	 * post and comes back as the listener's action argument, so the shared requestListener can
	 * tell the requests apart.
	 */
	private static final int VerificationCode = ConstulInfo.ActionNet.VerificationCode
			.ordinal();
	
	private static final int manyParentsModifyPhone = ConstulInfo.ActionNet.manyParentsModifyPhone
			.ordinal();


	private PhoneEditText edit_phone;

	private EditText edit_code;

	private Button btn_getCode;

	private RequestManager rmInstance;

	private TextView back, title_name;

	/**
	 * phone_num is set only by VerificationPhone and getCode only by a successful code response;
	 * both start as "", and VeridicationCode rejects empty input before comparing, so an unset
	 * getCode is never matched.
	 */
	private String  phone_num = "", code = "", getCode = "";

	private Button submit,delteButton;

	private VerificationCodeModel verificationCode;

	private GeneralMsg generalMsg;

	private TimeCount time;

	/**
	 * Holds only the most recent request; a new post replaces the earlier handle, so only that one
	 * is cancelled in onBackPressed.
	 */
	private LoadControler mLoadControler = null;

	private int removeSubUserAction =  ConstulInfo.ActionNet.RemoveSubUser.ordinal();

	/**
	 * Null when the intent has no extras; sent as subId when changing the phone and as
	 * delsubUserId when deleting.
	 */
	private String subUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.many_parent_modify_phone);
		rmInstance = RequestManager.getInstance();
		SharedPreUtil.initSharedPreference(this);
		initView();
		// 60 000 ms total with a 1 000 ms tick; the timer is only started when a code request
		// succeeds.
		time = new TimeCount(60000, 1000);
	}

	// 公共的头部及其数据初始化
	private void initView() {

		Bundle data = getIntent().getExtras();
		if (data != null) {
			subUserId = data.getString("subUserId");
		}

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(R.string.modify_phone);

		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		submit = (Button) findViewById(R.id.modify_phone_submit);
		submit.setText(R.string.complete);
		edit_phone = (PhoneEditText) findViewById(R.id.modify_phone_input_phone);
		edit_code = (EditText) findViewById(R.id.modify_phone_input_code);

		// When the phone field reports complete input, focus jumps to the code field.
		edit_phone.setInputCompleteListener(new PhoneEditText.InputCompleteListener() {
				@Override
				public void onComplete() {
					edit_code.requestFocus();
				}
			});

		btn_getCode = (Button) findViewById(R.id.modify_phone_get_code);
		// Submit starts disabled; only textWatcher turns it on.
		submit.setClickable(false);
		submit.setBackgroundResource(R.drawable.login_btn_focuesd);
		submit.setOnClickListener(this);
		back.setOnClickListener(this);
		btn_getCode.setOnClickListener(this);

		edit_code.addTextChangedListener(textWatcher);
		delteButton = (Button) findViewById(R.id.bt_delete_account);
		delteButton.setOnClickListener(this);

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
		// Cancelling stops onTick/onFinish from updating btn_getCode after the activity is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.modify_phone_get_code:
			if (VerificationPhone()) {
				// Clearing the old code fires textWatcher, which disables submit again because
				// phone_num has just been set.
				if (!edit_code.getText().toString().equals("")) {
					edit_code.setText("");
				}
				volleyCode();
			}

			break;
		case R.id.modify_phone_submit:
			// The change request sends phone_num as captured at the last code request, not
			// whatever the phone field holds now.
			if (VeridicationCode()) {
				manyParentsModifyPhone();
			}
			break;
		case R.id.bt_delete_account:
			showDeleteDialog();
			break;
		}

	}


	private void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.delete_account_comment);
		builder.setNegativeButton(R.string.cancel, null);
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The loading dialog is closed in onSuccess for any response, or by
						// logingFail on a request error.
						ShowDialog.showDialog(ManyPModifyPhoneActivity.this,"delete");
						removeParentUser(subUserId);
					}
				});
		builder.show();
	}

	// 验证手机号码
	private boolean VerificationPhone() {
		// The static PhoneEditText.getText turns the field's text into the string that is checked
		// and later sent to the server.
		phone_num = PhoneEditText.getText(edit_phone.getText());
		if (!phone_num.equals("")) {
			if (isMobileNO(phone_num)) {
				return true;
			} else {
				StaticClass.showToast2(this, "请输入正确的手机号");
			}
		} else {
			StaticClass.showToast2(this, "请输入手机号");
		}
		return false;

	}

	// 验证手机验证码
	private boolean VeridicationCode() {
		code = edit_code.getText().toString().trim();
		if (!code.equals("")) {
			// The typed code must equal the code the server returned for the last send-code
			// request.
			if (code.equals(getCode)) {
				return true;
			} else {
				StaticClass.showToast2(this, "验证码不正确，请重新输入！");
			}
		} else {
			StaticClass.showToast2(this, "请输入验证码");
		}
		return false;

	}

	// 定时器
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_getCode.setText("重新验证");
			btn_getCode.setClickable(true);
			btn_getCode.setTextColor(Color.argb(255, 97, 203, 245));
			btn_getCode.setBackgroundResource(R.drawable.btn_blue_line_box);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// The button stays unclickable for the whole countdown; onFinish makes it clickable
			// again. Integer division gives whole seconds, e.g. 59 400 ms left shows 59.
			btn_getCode.setClickable(false);
			btn_getCode.setText(millisUntilFinished / 1000 + "秒后重试");
			btn_getCode.setTextColor(Color.argb(255, 206, 206, 206));
			btn_getCode.setBackgroundResource(R.drawable.btn_dark_line_box);
		}
	}

	// 验证手机号码格式
	private boolean isMobileNO(String mobiles) {
		// Null or empty input returns false without running StaticClass.telRegex.
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(StaticClass.telRegex);

	}

	// 获取验证码
	private void volleyCode() {

		RequestMap params = new RequestMapChild(this);
		// Send-code request to the "common" endpoint; the templateCode value is fixed and
		// isNewPhone is always "yes".
		params.put("m", "sendPhoneCode");
		params.put("phone", phone_num);
		params.put("templateCode", "17767");
		params.put("isNewPhone","yes");
		mLoadControler =rmInstance.post(ConstulInfo.URL_API + "common", params,
				requestListener, false, 30000, 1, VerificationCode);
	}

// 修改手机号码
	private void manyParentsModifyPhone(){
		// Posts to the "subuser" endpoint with method modifyPhone; the reply is handled under the
		// manyParentsModifyPhone action.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "modifyPhone");
		params.put("phone", phone_num);
		params.put("subId", subUserId);
		mLoadControler =rmInstance.post(ConstulInfo.URL_API + "subuser",
				params, requestListener, false, 30000, 1,
				manyParentsModifyPhone);
	}

	private void removeParentUser(String delsubUserId){
		RequestMap params = new RequestMapChild(this);
		params.put("m", "removeSubUser");
		params.put("delsubUserId", delsubUserId);
		mLoadControler =rmInstance.post(ConstulInfo.URL_API + "subuser",
				params, requestListener, false, 30000, 1,
				removeSubUserAction);
	}

	/**
	 * temp keeps the latest text from onTextChanged so afterTextChanged can check its length.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		private CharSequence temp;
		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {
			// Until a number has been checked, phone_num is "" and submit is left as it is. After
			// that, typing "12345" keeps submit disabled and a sixth character enables it.
			if (!phone_num.equals("")) {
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

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String response, Map<String, String> header,
				String url, int action) {
			Log.v("http result common", response);
			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(response);
			// The dialog is dismissed before any branching, so every response closes it.
			ShowDialog.dismissDialog();
			if (isJson) {

				// If ReqUiifQu.isGradeUping returns true, the response is not parsed here at all.
				if (ReqUiifQu.isGradeUping(response, ManyPModifyPhoneActivity.this)) return;

				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				if (action == VerificationCode) {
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
					if (verificationCode != null) {
						if (verificationCode.isSuccess()) {
							// Only a successful reply starts the countdown and stores the code;
							// otherwise the server's message is shown.
							time.start();
							getCode = String.valueOf(verificationCode.getCode());
						} else
							StaticClass
									.showToast2(ManyPModifyPhoneActivity.this,
											verificationCode.getMsg());
					}
				}else if (action == manyParentsModifyPhone){

					try {
						generalMsg = gson.fromJson(reader,
								GeneralMsg.class);
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (generalMsg != null) {
						if (generalMsg.isSuccess()) {
							StaticClass.showToast2(ManyPModifyPhoneActivity.this,"手机号码已经更改");
							// After a successful change the messaging session is logged out, which
							// then clears the stored user and closes this screen.
							logoutHX();
						}else {
							StaticClass.showToast2(
									ManyPModifyPhoneActivity.this,
									generalMsg.getMsg());
						}
					} else {
						// A reply that parsed to null gets the same toast as a network error.
						logingFail();
					}
				}else if (action == removeSubUserAction){

					try {
						GeneralMsg cr = gson.fromJson(reader,
								GeneralMsg.class);
						// A successful deletion simply finishes the screen; any exception,
						// including a null result, is caught and only logged.
						if (cr.isSuccess()){
							ManyPModifyPhoneActivity.this.finish();
						}else {
							StaticClass.showToast2(ManyPModifyPhoneActivity.this,cr.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				logingFail();
			}
		}

		@Override
		public void onError(String error, String url, int action) {
			// Errors are reported only for this screen's three action ids.
			if (action == VerificationCode || action == manyParentsModifyPhone
					|| action == removeSubUserAction) {
				logingFail();
			}
		}
	};

	private void logingFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	/*
	 * 取消网络连接
	 */
	@Override
	public void onBackPressed() {
		// The back press finishes the activity first, then any pending request is cancelled.
		super.onBackPressed();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	/*
	 * 登出环信服务器
	 */
	private void logoutHX(){

		TsApplication.getInstance().logout(new EMCallBack() {
			@Override
			public void onSuccess() {
				// Once logout succeeds, auto login is turned off and the stored user deleted; a
				// background thread then disables submit and, after 3 s, calls intentLogin. Logout
				// errors do nothing, so the screen stays open.
				SharedPreUtil.getInstance().putAutomatic(false);
				SharedPreUtil.getInstance().DeleteUser();
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							submit.setClickable(false);
							Thread.sleep(3000);
							intentLogin();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}).start();
			}

			@Override
			public void onError(int code, String message) {

			}

			@Override
			public void onProgress(int progress, String status) {

			}
		});
	}

	/**
	 * Only finishes this activity.
	 */
	private void intentLogin() {
		finish();
	}

}
