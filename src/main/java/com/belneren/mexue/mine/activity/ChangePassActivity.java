/*
 * Lets the user change their password by entering the old password, a new one and the new one
 * again. One TextWatcher re-checks all three fields after every edit and enables submit only when
 * each is 6 to 20 characters. A tap on submit checks that the new and confirm values match, then
 * passes the old and new values to FetchDataPresenter. The result comes back through
 * onEmptyResult. Three eye icons switch their own field between masked and plain text through the
 * shared passwordVisible flag.
 */
package com.belneren.mexue.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.mine.presenter.FetchDataPresenter;
import com.belneren.mexue.mine.share.BusPoster;
import com.belneren.mexue.mine.view.EmptyResultView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.PhoneEditText;

/**
 * Implementing EmptyResultView lets FetchDataPresenter, which gets this activity in onCreate,
 * report the server reply through onEmptyResult.
 */
public class ChangePassActivity extends BaseActivity implements EmptyResultView {

	@BindView(R.id.et_change_pass_old_input)
	EditText etChangePassOldInput;
	@BindView(R.id.rl_change_pass_old)
	RelativeLayout rlChangePassOld;
	@BindView(R.id.et_change_pass_new_input)
	EditText etChangePassNewInput;
	@BindView(R.id.rl_change_pass_new)
	RelativeLayout rlChangePassNew;
	@BindView(R.id.et_change_pass_confire_input)
	EditText etChangePassConfireInput;
	@BindView(R.id.rl_change_pass_confire)
	RelativeLayout rlChangePassConfire;
	@BindView(R.id.bt_change_submit)
	Button btChangeSubmit;
	@BindView(R.id.imv_show_hidden_pwd1)
	ImageView closeEye1;
	@BindView(R.id.imv_show_hidden_pwd2)
	ImageView closeEye2;
	@BindView(R.id.imv_show_hidden_pwd3)
	ImageView closeEye3;
	private FetchDataPresenter changePassPresenter;
	/**
	 * Set only when submit is tapped; the local of the same name in updateSubmitState shadows it
	 * and never writes here.
	 */
	private String newPassword;

    /**
     * Builds an explicit intent with no extras, so the screen needs nothing from its caller.
     */
    public static Intent createIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context,ChangePassActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pass);
		setTitle(getResources().getString(R.string.safe_number_change_pass));
		// updateSubmitState is not called here, so until the first edit the button keeps the state
		// the layout gives it.
		bindInputWatchers();
		changePassPresenter = new FetchDataPresenter(this);
	}

	/**
	 * 绑定输入框监听器
	 */
	private void bindInputWatchers() {
		etChangePassOldInput.addTextChangedListener(textWatcher);
		etChangePassNewInput.addTextChangedListener(textWatcher);
		etChangePassConfireInput.addTextChangedListener(textWatcher);
	}

	/**
	 * 输入框内容改变监听器
	 */
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after any change in any of the three fields, so the button always reflects all
			// three at once.
			updateSubmitState();
		}
	};

	/**
	 * 更新提交按钮的状态
	 */
	private void updateSubmitState() {
		String oldPassword = PhoneEditText.getText(etChangePassOldInput.getText());
		String newPassword = PhoneEditText.getText(etChangePassNewInput.getText());
		String confirmPassword = PhoneEditText.getText(etChangePassConfireInput.getText());

		// Any empty field disables the button and gives it the dimmed background.
		if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
			btChangeSubmit.setEnabled(false);
			btChangeSubmit.setBackgroundResource(R.drawable.login_btn_shape);
		} else {
			// Bounds are inclusive and apply to each field on its own: lengths 6 and 20 enable, 5
			// or 21 in any one field disables. Equality of new and confirm is not checked here but
			// on submit.
			if (oldPassword.length() >= 6 && oldPassword.length() <= 20 &&
					newPassword.length() >= 6 && newPassword.length() <= 20 &&
					confirmPassword.length() >= 6 && confirmPassword.length() <= 20) {
				btChangeSubmit.setEnabled(true);
				btChangeSubmit.setBackgroundResource(R.drawable.login_btn_light_shape);
			} else {
				btChangeSubmit.setEnabled(false);
				btChangeSubmit.setBackgroundResource(R.drawable.login_btn_shape);
			}
		}
	}

	@Override
	public void onEmptyResult(Response response) {
		// Dismissed before the code is read, so the progress dialog closes on success and on a
		// server error alike.
		dismissSmallDialog();
		try {
			// Code "0" tells the settings and safe-number screens to refresh through BusPoster,
			// shows the success toast and closes this screen. Any other code shows the server's
			// own message and keeps the form.
			if ("0".equals(response.getCode())) {
				BusPoster.send(SettingsActivity.class);
                BusPoster.send(SafeNumberActivity.class);
                ToastUtil.showToast(R.string.modify_pass_success);
                finish();
			}else{
				ToastUtil.showToast(response.getMsg());
			}
		} catch (Exception e) {
			// A failure here, such as a null response, is only printed; the screen stays open with
			// the dialog already closed.
			e.printStackTrace();
		}
	}

	@OnClick({R.id.bt_change_submit, R.id.imv_show_hidden_pwd1, R.id.imv_show_hidden_pwd2,R.id.imv_show_hidden_pwd3})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.bt_change_submit:
				String oldPassword = PhoneEditText.getText(etChangePassOldInput.getText());
				newPassword = PhoneEditText.getText(etChangePassNewInput.getText());
				String confirmPassword = PhoneEditText.getText(etChangePassConfireInput.getText());
					// A mismatch shows a toast and sends nothing, so no dialog is left waiting for
					// a reply.
					if (newPassword.equals(confirmPassword)){  //两次输入的新密码是否一致
						// The dialog opens before the request so onEmptyResult has one to dismiss.
						showSmallDialog();
						changePassPresenter.fetchData(oldPassword, newPassword);
					}else{
						ToastUtil.showToast(getResources().getString(R.string.inconsistent_new_password));
					}

				break;
			case R.id.imv_show_hidden_pwd1:
				// One passwordVisible flag is shared by all three fields. Each tap sets it from the
				// tapped field's current state and applies the result only to that field and icon.
				passwordVisible = !(etChangePassOldInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);
				passwordShowControl(etChangePassOldInput,closeEye1);
				break;
			case R.id.imv_show_hidden_pwd2:
				passwordVisible = !(etChangePassNewInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);
				passwordShowControl(etChangePassNewInput,closeEye2);
				break;
			case R.id.imv_show_hidden_pwd3:
				passwordVisible = !(etChangePassConfireInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);
				passwordShowControl(etChangePassConfireInput,closeEye3);
				break;
		}
	}

	/**
	 * Written by each eye tap just before passwordShowControl reads it; true means show the text
	 * in plain form.
	 */
	private boolean passwordVisible = false;

	/**
	 * 切换密码明文/密文显示
	 */
	private void passwordShowControl(EditText editText,ImageView img) {
		// Length is read before the transformation swap so the cursor can be put back at the end
		// afterwards.
		int offset = editText.getText().length();
		if (passwordVisible) {
			// Example: a masked field holds PasswordTransformationMethod, so the tap sets
			// passwordVisible true and the text shows with the open-eye icon; the next tap
			// reverses it.
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            img.setImageResource(R.drawable.login_icon_openeyes);
		} else {
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            img.setImageResource(R.drawable.login_icon_closeeye);
		}
		//有输入内容的情况下光标移动到末尾
		if (offset > 0) {
			editText.setSelection(offset);
		}
	}

}
