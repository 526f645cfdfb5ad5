/*
 * Lets a signed-in user change their password, then signs them out and sends them to the login
 * screen. Tapping submit runs Validate, which stores the trimmed field values in oldPwd, oneNewPwd
 * and twoNewPwd. Only then is the progress dialog shown and volleyModifyPassword called, which
 * sends those stored fields, so Validate must run first. The shared requestListener parses the
 * reply into a GeneralMsg. On success, logoutHX clears the saved login and intentLogin replaces
 * the task with the login screen; on failure, lodeFail or the server message is shown.
 */
package com.belneren.mexue.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.XGPushUtils;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;

import java.io.StringReader;
import java.util.Map;

/**
 * 修改密码
 */

public class ModifyPassword extends BaseActivity {

	// 请求网络标识
	private static final int modifyPassword = ConstulInfo.ActionNet.modifyPassword
			.ordinal();

	// 标题控件
	private TextView title_name;
	// 返回按钮
	private TextView back;
	// 提交按钮
	private Button submit;

	/**
	 * Only the confirmation field gets the text watcher, so the submit button's look reacts only
	 * to edits there.
	 */
	private EditText edt_oldPwd, edt_oneNewPwd, edt_twoNewPwd;

	// 旧密码
	private String oldPwd;
	// 新密码
	private String oneNewPwd;
	// 确认输入新密码
	private String twoNewPwd;

	/**
	 * Last text reported by the watcher's onTextChanged, that is the confirmation field, whose
	 * length afterTextChanged checks.
	 */
	private CharSequence temp;

	private RequestManager rmInstance;

	/**
	 * Phone read at creation; saveUserName writes it back with an empty password after a
	 * successful change.
	 */
	private String userName;

	private GeneralMsg generalMsg;

	/**
	 * Handle of the request in flight, null until the first submit; onBackPressed cancels through
	 * it.
	 */
	private LoadControler mLoadControler = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password);
		rmInstance = RequestManager.getInstance();
		// SharedPreUtil is initialised here, before saveUserName later calls getInstance.
		SharedPreUtil.initSharedPreference(this);
		userName = ConstulTokenUserid.getPhone(this);
		initView();
	}

	/**
	 * 
	 * 初始化View
	 * 
	 */
	private void initView() {
		// 标题
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(R.string.modify_password);
		// 返回按钮
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);

		// 提交按钮
		submit = (Button) findViewById(R.id.modify_submit);

		edt_oldPwd = (EditText) findViewById(R.id.modify_input_old_password);
		edt_oneNewPwd = (EditText) findViewById(R.id.modify_input_new_password);
		edt_twoNewPwd = (EditText) findViewById(R.id.modify_input_again_new_password);
		edt_twoNewPwd.addTextChangedListener(textWatcher);

		back.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	/**
	 * 按钮点击事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		// The base class handler runs first, then this switch handles the title back button and
		// the submit button.
		super.onClick(v);
		switch (v.getId()) {

		case R.id.title_return:
			// 返回按钮
			this.finish();
			this.overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;

		case R.id.modify_submit:
			// 提交按钮
			if (Validate()) {
				// The dialog opens before the request, and each response path for this request
				// closes it, either directly or through lodeFail.
				ShowDialog.showDialog(this, "LoginActivity");
				// 开始联网修改密码
				volleyModifyPassword();
			}
			break;
		}
	}

	/**
	 * 
	 * 验证密码
	 * 
	 * @return
	 */
	private boolean Validate() {
		// Trimmed values are kept in fields because volleyModifyPassword sends these fields rather
		// than rereading the inputs.
		oldPwd = edt_oldPwd.getText().toString().trim();
		oneNewPwd = edt_oneNewPwd.getText().toString().trim();
		twoNewPwd = edt_twoNewPwd.getText().toString().trim();

		// Checks run in order: all fields filled, then lengths, then both new values equal, then
		// new different from old; the first failure shows its toast and returns false. Example:
		// old "abc123", new "abcdef", confirm "abcdeg" pass the length check but fail the match,
		// showing two_password_no.
		if (!oldPwd.equals("") && !oneNewPwd.equals("")
				&& !twoNewPwd.equals("")) {
			// Each trimmed value must be 6 to 20 characters inclusive, so "12345" fails and
			// "123456" passes.
			if (oldPwd.length() >= 6 && oldPwd.length() <= 20
					&& oneNewPwd.length() >= 6 && oneNewPwd.length() <= 20
					&& twoNewPwd.length() >= 6 && twoNewPwd.length() <= 20) {
				if (oneNewPwd.equals(twoNewPwd)) {
					// Reusing the old password as the new one is rejected here before any request
					// is made.
					if (!oldPwd.equals(oneNewPwd)) {
						return true;
					} else {
						StaticClass.showToast2(ModifyPassword.this,
								getResources().getString(R.string.pwd_repeat_no));
					}
				} else {
					StaticClass
							.showToast2(ModifyPassword.this, getResources()
									.getString(R.string.two_password_no));
				}

			} else {
				StaticClass.showToast2(ModifyPassword.this, getResources()
						.getString(R.string.input_password_length));
			}
		} else {
			StaticClass.showToast2(ModifyPassword.this, getResources()
					.getString(R.string.not_null_password));
		}
		return false;

	}

	/**
	 * 
	 * 请求网络
	 * 
	 */
	private void volleyModifyPassword() {
		// 封装请求参数
		RequestMap params = new RequestMapChild(this);
		// 请求界面
		params.put("m", "modifyPwd");
		// Both new-password copies are sent, along with the old one, exactly as trimmed by
		// Validate.
		params.put("oldPwd", oldPwd);
		params.put("oneNewPwd", oneNewPwd);
		params.put("twoNewPwd", twoNewPwd);
		// The actionId modifyPassword lets the shared listener tell this reply apart, and the
		// returned handle is kept for cancelling.
		mLoadControler = rmInstance.post(
				ConstulInfo.URL_API + "userInfo", params,
				requestListener, false, 30000, 1, modifyPassword);

	}

	/**
	 * 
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
			Log.v("http result userInfo", result);
			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(result);
			if (isJson) {
				// While ReqUiifQu reports the grade-upgrade state, only the dialog is closed and
				// the reply is not parsed.
				if (ReqUiifQu.isGradeUping(result, ModifyPassword.this)) {//年级处于升级状态
					ShowDialog.dismissDialog();
				}else {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(result));
				if (actionId == modifyPassword) {
					generalMsg = null;
					// Any parse exception is printed and leaves generalMsg null, which then falls
					// through to lodeFail.
					try {
						generalMsg = gson.fromJson(reader, GeneralMsg.class);
					} catch (JsonIOException e1) {
						e1.printStackTrace();
					} catch (JsonSyntaxException e1) {
						e1.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (generalMsg != null) {
						ShowDialog.dismissDialog();
						if (generalMsg.isSuccess()) {
							StaticClass.showToast2(ModifyPassword.this,
									getResources().getString(
											R.string.password_set_success));
							// After a successful change the saved login is cleared and the user
							// must sign in again.
							logoutHX();
						} else {
							// The server's message is shown and the user stays on this screen to
							// retry.
							StaticClass.showToast2(ModifyPassword.this,
									generalMsg.getMsg());
						}
					} else {
						lodeFail();
					}

				}
				}
			} else {
				// A body that is not JSON is reported the same way as a network error.
				lodeFail();
			}

		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			if (actionId == modifyPassword) {
				lodeFail();
			}

		}

	};

	/**
	 * 
	 * 网络链接异常
	 * 
	 */
	private void lodeFail() {
		// Closes the progress dialog as well as showing the fixed network-error toast.
		ShowDialog.dismissDialog();
		StaticClass.showToast2(ModifyPassword.this, "网络连接异常，请稍后重试");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the pending request, if one was started, after the activity is finished.
		if (mLoadControler != null) {
			mLoadControler.cancel();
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
			// If any field is empty the button state is left unchanged. Otherwise it is enabled
			// only when the confirmation text is 6 to 20 characters long, so "12345" greys it out
			// and "123456" enables it; Validate still rechecks all three fields on click.
			if (edt_oldPwd.getText().toString().equals("")
					|| edt_oneNewPwd.getText().toString().equals("")
					|| edt_twoNewPwd.getText().toString().equals("")) {

			} else if (temp.length() >= 6 && temp.length() <= 20) {
				submit.setClickable(true);
				submit.setBackgroundResource(R.drawable.login_btn);
			} else {
				submit.setClickable(false);
				submit.setBackgroundResource(R.drawable.login_btn_focuesd);
			}

		}
	};

	/**
	 * 
	 * 退出环信
	 * 
	 */
	private void logoutHX() {
		// Order: app-level logout, then saved user reset, push unregistration, submit disabled,
		// and navigation to login.
		TsApplication.getInstance().logout();
		saveUserName();
		XGPushUtils.unregisterPush(getApplicationContext());
		// Disabled so further taps do nothing while the activity finishes.
		submit.setClickable(false);
		intentLogin();
	}

	/**
	 * 
	 * 跳转登陆界面
	 * 
	 */
	private void intentLogin() {
		Intent intent = new Intent(ModifyPassword.this, SelectLoginOrReg.class);
		// NEW_TASK with CLEAR_TASK empties the back stack, so back cannot return to screens opened
		// under the old session.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		finish();
	}

	/**
	 * 
	 * 保存用户名
	 * 
	 */
	private void saveUserName() {
		UserEntity user = new UserEntity();
		// The stored password is blanked and automatic login is turned off, so the old password is
		// no longer kept locally.
		user.setPassword("");
		user.setUserName(userName);
		SharedPreUtil.getInstance().putUser(user);
		SharedPreUtil.getInstance().putAutomatic(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This page name must match the one passed to onPageEnd in onPause.
		UMengUtils.onPageStart("mine.detail.password");//参数填页面名字
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("mine.detail.password");//参数填页面名字
		UMengUtils.onActivityPause(this);
	}
}
