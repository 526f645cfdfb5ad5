/*
 * Collects a new password for the phone number passed in by createIntent, and then either
 * registers it or hands it to the login screen, depending on the intent action. initView reads the
 * mobile and the action, sets the heading and button text, masks the field and attaches
 * PasswordWatcher, which lights or dims the submit button as the 6 to 20 character rule is met or
 * broken. In registration mode, submit shows a dialog and calls BindPresenter.bindAccount.
 * onRegisterLoaded then saves the credentials and makes a second presenter call, and
 * onRegisterLoginLoaded stores the login and opens the student info screen. The mobile and
 * password fields are shared between submit and these callbacks, so submit must run first.
 */
package com.belneren.mexue.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.exceptions.HyphenateException;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.login.CustomerServiceHelper;
import com.belneren.mexue.login.bean.LoginBean;
import com.belneren.mexue.login.bean.RegistBean;
import com.belneren.mexue.login.callback.RegisterView;
import com.belneren.mexue.login.presenter.BindPresenter;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.CleanEditTextNormal;
import com.belneren.mexue.widget.PhoneEditText;

/**
 * 注册或找回密码时的设置密码界面
 */
public class RegisterSetPwdActivity extends BaseActivity implements RegisterView {

    @BindView(R.id.ver_input_pwd)
    CleanEditTextNormal pwdEdit;
    @BindView(R.id.imv_show_hidden_pwd)
    ImageView showHiddenImv;
    @BindView(R.id.register_config)
    Button registerBtn;
    @BindView(R.id.tv_welcome)
    TextView tvWwlcome;

    /**
     * Created in onCreate and disposed in onDestroy; it reports results back through the
     * RegisterView callbacks below.
     */
    BindPresenter presenter;

    /**
     * Phone number from the "mobile" extra; submit stops with a toast while it is empty.
     */
    String mobile;
    /**
     * Set only by submit and read later by onRegisterLoaded and saveLoginInfo, so those callbacks
     * store the password from the most recent submit.
     */
    String password;

    /**
     * Starts false so that the togglePasswordVisibility call in initView flips it to true, which
     * shows the field masked with the closed-eye icon.
     */
    private boolean passwordHidden = false;

    /**
     * Used only until initView overwrites it with the intent action; any action other than
     * "action.forgetpwd" is treated as registration by both initView and submit.
     */
    String action = "action.register";

    /**
     * The phone number goes in the "mobile" extra and the mode goes in the intent action, and
     * initView reads both back from there.
     */
    public static Intent createIntent(Context context, String action, String mobile){
        Intent intent = new Intent(context, RegisterSetPwdActivity.class);
        intent.putExtra("mobile", mobile);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_set_pwd);
        setTitleContainerBg(R.color.white);
        setBackground(backView, R.drawable.back_btn_bg);
        presenter = new BindPresenter(this);
        initView();
        focusAndShowKeyboard(pwdEdit);
    }

    private void initView() {
        mobile = getIntent().getStringExtra("mobile");
        action = getIntent().getAction();
        // The final else gives the same texts as registration, so an unknown or null action shows
        // the register screen.
        if ("action.register".equals(action)){
            tvWwlcome.setText(getString(R.string.set_pwd));
            registerBtn.setText(getString(R.string.confirm_register));
        } else if("action.forgetpwd".equals(action)){
            tvWwlcome.setText(getString(R.string.fretrieve_password));
            registerBtn.setText(getString(R.string.complete));
        }else {
            tvWwlcome.setText(getString(R.string.set_pwd));
            registerBtn.setText(getString(R.string.confirm_register));
        }
        // Runs once at setup to move from the unmasked default to masked input.
        togglePasswordVisibility();
        pwdEdit.addTextChangedListener(new PasswordWatcher());
    }

    private class PasswordWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Re-checked after every edit; for example, typing a sixth character enables the
            // button and deleting it disables the button again.
            if (isPasswordValid()){
                enableSubmitButton();
            }else {
                disableSubmitButton();
            }
        }
    }

    @Override
    @OnClick({R.id.register_config, R.id.imv_show_hidden_pwd, R.id.tv_call_phone})
    public void onClick(View view) {
        // The base class handles its own views first; only the three ids below get extra handling
        // here.
        super.onClick(view);
        switch (view.getId()){
            case R.id.register_config:
                submit();
                break;
            case R.id.imv_show_hidden_pwd:
                togglePasswordVisibility();
                break;
            case R.id.tv_call_phone:
                CustomerServiceHelper.callCustomerService(this, "");
                StatUtils.logConfiguredEvent("setPassword_400Tel");
                break;
        }
    }

    private void submit() {
        // Read through PhoneEditText.getText and then checked for emptiness and for a length of 6
        // to 20 inclusive, so a 5-character or 21-character entry gets the correct-password toast
        // and no request is sent.
        password = PhoneEditText.getText(pwdEdit.getText());
        if (TextUtils.isEmpty(password)){
            ToastUtil.showToast(R.string.please_enter_the_password);
            return;
        }else if (password.length() < 6 || password.length() > 20){
            ToastUtil.showToast(R.string.Please_enter_the_correct_password);
            return;
        }
        // The phone number is checked only after the password passes, so an empty mobile is
        // reported only for an otherwise valid entry.
        if (TextUtils.isEmpty(mobile)){
            ToastUtil.showToast(R.string.mobile_is_not_null);
            return;
        }
        // Forgot-password mode makes no server call here; it passes the number and new password to
        // the login screen through createIntentWithAccount.
        if("action.forgetpwd".equals(action)){
            startActivity(LoginActivity.createIntentWithAccount(this, mobile, password));
        }else {
            // The dialog stays up until a callback dismisses it; every failure branch dismisses
            // it, but a successful first step leaves it showing for the second presenter call.
            showSmallDialog();
            presenter.bindAccount(mobile, password);
            StatUtils.logConfiguredEvent("setPassword_sureRegister");
        }
    }

    /**
     *
     * @return 判断密码是否合法
     */
    private boolean isPasswordValid(){
        // Trims before measuring, so "  abcde  " counts as 5 characters and keeps the button
        // disabled.
        String password = pwdEdit.getText().toString().trim();
        return !TextUtils.isEmpty(password) && !(password.length() < 6 || password.length() > 20);
    }

    /**
     * 设置按钮可点击状态
     */
    private void enableSubmitButton(){
        // Clickability and background change together, so the button looks active only while it
        // accepts clicks.
        registerBtn.setClickable(true);
        registerBtn.setBackgroundResource(R.drawable.login_btn_light_shape);
    }

    /**
     * 设置按钮不可点击状态
     */
    private void disableSubmitButton(){
        registerBtn.setClickable(false);
        registerBtn.setBackgroundResource(R.drawable.login_btn_shape);
    }

    /**
     * 设置密码输入框状态
     */
    private void togglePasswordVisibility() {
        // The text length is captured before the transformation method is swapped, so the cursor
        // can be put back at the end; when the field is empty, the selection is left alone.
        int selectionPos = pwdEdit.getText().length();
        // The flag records the current state: when the field is hidden, it switches to plain text
        // with the open-eye icon; otherwise it switches to masked text with the closed-eye icon.
        if (passwordHidden) {
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showHiddenImv.setImageResource(R.drawable.login_icon_openeyes);
            passwordHidden = false;
        } else {
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showHiddenImv.setImageResource(R.drawable.login_icon_closeeye);
            passwordHidden = true;
        }
        if (selectionPos > 0){
            pwdEdit.setSelection(selectionPos);
        }
    }

    /**
     * 手动请求focus，并触发输入法
     */
    private void focusAndShowKeyboard(final EditText editView) {
        editView.setFocusable(true);
        editView.setFocusableInTouchMode(true);
        editView.requestFocus();
        // The keyboard request is posted 200 ms later on a Handler for the current thread's looper
        // instead of being called right after requestFocus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard(editView);
            }
        }, 200);
    }

    /**
     * 手动触发输入法
     */
    private static void showSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    @Override
    public void onRegisterLoaded(Response<RegistBean> response) throws HyphenateException {
        // Code "0" saves the number, password and user id, then starts the presenter's second step
        // without dismissing the dialog. Code "10009" shows the server's own message, and any
        // other code shows the generic register-failed text.
        if("0".equals(response.getCode())){
            SharedPreferenceUtil.putString("remember_number", mobile);
            SharedPreferenceUtil.putString("remember_password", password);
            SharedPreferenceUtil.putString(SharedPreferenceUtil.USERID, response.getData().getUserId());
            presenter.bindAccountByType(mobile, password);
        }else if ("10009".equals(response.getCode())){
            dismissSmallDialog();
            ToastUtil.showToast(response.getMsg());
        }else {
            dismissSmallDialog();
            ToastUtil.showToast(R.string.register_failed);
        }
    }

    @Override
    public void onRegisterError(String errorMsg) {
        dismissSmallDialog();
        ToastUtil.showToast(getString(R.string.register_failed));
    }

    @Override
    public void onRegisterLoginLoaded(Response<LoginBean> response) {
        dismissSmallDialog();
        // Only code "0" goes further than dismissing the dialog: the data is put into the
        // LoginBean singleton, persisted, and FillInInfoStuActivity is opened with
        // "action.nologin" and "perfect_information".
        if ("0".equals(response.getCode())){
            LoginBean.getInstance().putData(response.getData());
            saveLoginInfo(response.getData());
            startActivity(FillInInfoStuActivity.newIntent(RegisterSetPwdActivity.this, "action.nologin", "perfect_information"));
        }
    }

    @Override
    public void onRegisterLoginError(String errorMsg) {
        dismissSmallDialog();
        ToastUtil.showToast(getString(R.string.logining_failed));
    }

    /**
     * Persists the token, user and sub-user ids, the remembered number and password, and the
     * isAutomatic flag. It also stores the whole LoginBean, serialized to JSON by Gson, under
     * "loginInfo".
     */
    private void saveLoginInfo(LoginBean loginBean){
        Gson gson = new Gson();
        String loginInfo = gson.toJson(loginBean);
        SharedPreferenceUtil.putString(SharedPreferenceUtil.TOKEN, loginBean.getToken());
        SharedPreferenceUtil.putString(SharedPreferenceUtil.USERID, loginBean.getUserId());
        SharedPreferenceUtil.putString(SharedPreferenceUtil.SUBUSERID, loginBean.getSubUserId());
        SharedPreferenceUtil.putString("remember_number", mobile);
        SharedPreferenceUtil.putString("remember_password", password);
        SharedPreferenceUtil.putBoolean("isAutomatic", true);
        SharedPreferenceUtil.putString("loginInfo", loginInfo);
    }

    @Override
    protected void onClickBack() {
        // Both the toolbar back and the hardware back key return RESULT_OK with an empty intent
        // before finishing.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            setResult(RESULT_OK, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The presenter is disposed before the superclass teardown runs.
        presenter.dispose();
        super.onDestroy();
    }
}
