/*
 * Runs the login screen for phone-number accounts, offering password login and SMS-code login in
 * one layout that switchLoginMode toggles through the loginByPassword flag. Every edit in the
 * three input fields runs updateLoginButton, which enables the login and get-code buttons. onClick
 * validates the input into the phone, password and verificationCode fields and hands them to
 * LoginPresenter, whose answers come back through the LoginView callbacks. onLoginLoaded routes on
 * the response code to the main screen, registration or mobile verification, while
 * onLoginCodeLoaded starts a CodeCountDownTimer or calls for a captcha image shown in
 * VerifyCodeDialog. The codeCountingDown and needRegetCode flags are shared by these callbacks,
 * the timer and onActivityResult.
 */
package com.belneren.mexue.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.dialog.VerifyCodeDialog;
import com.belneren.mexue.login.presenter.LoginPresenter;
import com.belneren.mexue.login.callback.LoginView;
import com.belneren.mexue.login.bean.LoginBean;
import com.belneren.mexue.login.bean.VerificationCodeModel;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.util.KeyboardTimeUtil;
import com.belneren.mexue.util.NetworkUtil;
import com.belneren.mexue.util.ToastUtils;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.util.AppConfig;
import com.belneren.mexue.widget.CleanEditText;
import com.belneren.mexue.widget.CleanEditTextNormal;
import com.belneren.mexue.widget.PhoneEditText;
import com.mob.pushsdk.MobPush;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.UUID;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity implements LoginView {
    public static final String REGISTER_ACTION = "register";
    public static final String LOGIN_ACTION = "login";
    public static final String IS_VISITOR_KEY = "isvisitor";
    /**
     * 登陆按钮
     */
    @BindView(R.id.login_login) Button login;
    /**
     * 新用户注册
     */
    @BindView(R.id.new_register) TextView newRegister;

    /**
     * 用户名
     */
    @BindView(R.id.login_user_name) CleanEditText user_name;
    /**
     * 用户密码
     */
    @BindView(R.id.login_user_password) CleanEditTextNormal user_password;
    /**
     * 布局
     */
    @BindView(R.id.li_inner) RelativeLayout Layout;
    /**
     * 忘记密码
     */
    @BindView(R.id.forget_pwd) TextView forgetPwd;
    /**
     * 账号是否过期
     */
    boolean isPastDue = false;

    /**
     * Filled by validateInput on each login tap and then read by onLoginLoaded for follow-up
     * screens and by saveLoginInfo, so they hold the values of the last attempt rather than the
     * live field contents.
     */
    private String phone;
    private String password;
    private String verificationCode;
    /**
     * Re-read from the intent on every onResume; a non-empty phone extra overrides the remembered
     * account shown in the fields.
     */
    private String phoneFromIntent;
    private String passwordFromIntent;
    private String loginType;
    /**
     * 推送绑定用的设备标识
     */
    String deviceId;
    /**
     * 密码明文
     */
    private boolean passwordVisible = false;
    /**
     * Eye icon whose image togglePasswordVisibility swaps to match passwordVisible.
     */
    @BindView(R.id.imv_show_hidden_pwd) ImageView closeEye;
    /**
     * Login presenter.
     */
    private LoginPresenter presenter;
    /**
     * 获取验证码
     */
    @BindView(R.id.verification_code_btn) TextView getCodeBtn;
    /**
     * 密码登录
     */
    @BindView(R.id.use_pwd_btn) TextView usePwdBtn;
    /**
     * 验证码布局
     */
    @BindView(R.id.code_layout) RelativeLayout codeLayout;
    /**
     * 密码布局
     */
    @BindView(R.id.pwd_layout) RelativeLayout pwdLayout;
    /**
     * 底部登录方式布局
     */
    @BindView(R.id.bottom_layout) RelativeLayout bottomLayout;
    /**
     * 验证码输入框
     */
    @BindView(R.id.login_verification_code) EditText verificationCodeEdit;
    /**
     * 登录欢迎图
     */
    @BindView(R.id.iv_logo) TextView logoIv;
    @BindView(R.id.tv_welcome) TextView tvWelcom;
    /**
     * 登录方式 true--密码登录；false--验证码
     */
    private boolean loginByPassword = true;
    /**
     * 短信登录
     */
    @BindView(R.id.note_login) TextView notLogin;
    /**
     * 验证码有效时间
     */
    private int codeCountdownSeconds = 60;
    /**
     * Current countdown; onLoginCodeLoaded cancels any previous instance before creating a new one
     * so two timers never write the button label, and onDestroy cancels it.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * 重新获取验证码
     */
    boolean needRegetCode = false;
    /**
     * Created once in onCreate; captcha bitmaps from the presenter are put into it, and its
     * confirm callback retries the SMS request with the typed captcha.
     */
    VerifyCodeDialog captchaDialog;

    /**
     * Drives the get-code button while a sent code is pending: each tick disables the button and
     * shows the remaining seconds, and finishing hands the button back through resetCodeButton,
     * which clears codeCountingDown.
     */
    class CodeCountDownTimer extends CountDownTimer {

        /**
         * 构造对象
         *
         * @param millisInFuture    倒计时毫秒数长度
         * @param countDownInterval 倒计时间隔毫秒数
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs once when the full period elapses but not after cancel(), so the cancel paths in
         * onActivityResult and onDestroy must restore or abandon the button themselves.
         */
        @Override
        public void onFinish() {
            //验证码按钮置于可点击状态，返回倒计时前的状态
            resetCodeButton(getString(R.string.regain_two));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //验证码按钮置于倒计时状态
            getCodeBtn.setBackgroundResource(R.drawable.verification_code_btn_two_shape);
            getCodeBtn.setTextColor(getResources().getColor(R.color.white));
            // Disabling clicks on every tick keeps another code from being requested until
            // onFinish or resetCodeButton makes the button clickable again.
            getCodeBtn.setClickable(false);
            //计算剩余秒数，负数处理
            int seconds = (int) (millisUntilFinished / 1000 - 1);
            // Worked values: the first tick at about 60050 ms gives 60 - 1 = 59, and a last tick
            // at 999 ms gives 0 - 1 = -1, which is clamped to 0.
            if (seconds <= 0) {
                seconds = 0;
            }
            String str = seconds + getString(R.string.regain);
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            int forgroundSecond = str.indexOf(getString(R.string.second));
            // Only the leading part is recolored: the span runs from index 0 up to the first
            // position of the seconds-unit text inside str, so the rest of the label keeps the
            // white color set above.
            ForegroundColorSpan forgroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.rgbfffc0c));
            builder.setSpan(forgroundColorSpan, 0, forgroundSecond, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getCodeBtn.setText(builder);
        }
    }

    /**
     * 请求码
     */
    final int REQUEST_REGISTER = 0x65;

    /**
     * Plain entry with no extras, so onResume leaves the remembered account in the fields.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * The phone and pwd extras are read back in onResume and written into the account and password
     * fields.
     */
    public static Intent createIntentWithAccount(Context context, String account, String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("phone", account);
        intent.putExtra("pwd", password);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        presenter = new LoginPresenter(this);
        //登录界面赋值
        user_name.setText(SharedPreferenceUtil.getString("remember_number", ""));
        // Fields are prefilled from the values saveLoginInfo stored after the last successful
        // login; the watchers are not attached yet, so no button update runs here, and
        // switchLoginMode below sets the button state once.
        user_password.setText(SharedPreferenceUtil.getString("remember_password", ""));

        // past_due is consumed by showPastDueDialog, which runs from onResume.
        isPastDue = getIntent().getBooleanExtra("past_due", false);

        // A new 32-character hex id is made each time this screen is created and stored as
        // deviceAccount; onLoginLoaded binds the XG push account from that stored value and sets
        // the MobPush alias from this field.
        deviceId = UUID.randomUUID().toString().replaceAll("-", "");
        SharedPreferenceUtil.putString("deviceAccount", deviceId);

        setGoneToobar(true);  //隐藏顶部toolbar

        bindListeners();

        // Applies the initial password-mode layout and, through updateLoginButton, the first
        // button state.
        switchLoginMode();

        initCaptchaDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Extras are read on every resume, so an intent stored by onNewIntent takes effect when
        // the screen comes back to the front.
        phoneFromIntent = getIntent().getStringExtra("phone");
        passwordFromIntent = getIntent().getStringExtra("pwd");
        loginType = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(phoneFromIntent)) {
            user_name.setText(phoneFromIntent);
            if (!TextUtils.isEmpty(passwordFromIntent)) {
                user_password.setText(passwordFromIntent);
            } else {
                // With a phone extra but no pwd extra the password field is emptied instead of
                // keeping the remembered password.
                user_password.setText("");
            }
        }
        showPastDueDialog();
    }

    /**
     * 账号过期时弹出下线提示
     */
    private void showPastDueDialog() {
        // Shows only when both the global initialized flag and the past_due extra are set; both
        // are cleared at once, so the dialog appears a single time even though every onResume
        // calls this.
        if (AppConfig.getInstance().initialized && isPastDue) {
            isPastDue = false;
            AppConfig.getInstance().initialized = false;
            // The cancel text is blanked, and the click callback acts only on the sure button.
            final NormalRemindDialog dialog = new NormalRemindDialog(this, view -> onPastDueConfirm(view));
            dialog.setTitleRes(R.string.Logoff_notification)
                  .setContentRes(R.string.info_past_deu_hint)
                  .setCancelText("");

            // The dialog is posted with a 500 ms delay on a Handler created on the main thread
            // instead of being shown straight from onResume.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            }, 500);
        }
    }

    /**
     * 过期提示弹窗的点击回调
     */
    private void onPastDueConfirm(View view) {
        if (view.getId() == R.id.sure_btn) {
            isPastDue = false;
            // Confirming restores the initialized flag that showPastDueDialog cleared.
            AppConfig.getInstance().initialized = true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent); // must store the new intent unless getIntent() will
        // return the old one
        getIntent().putExtras(intent);
    }

    private void bindListeners() {
        // One watcher serves all three inputs, so any edit re-evaluates both the login and
        // get-code buttons.
        user_name.addTextChangedListener(inputWatcher);
        user_password.addTextChangedListener(inputWatcher);
        verificationCodeEdit.addTextChangedListener(inputWatcher);

        user_name.setInputCompleteListener(() -> focusPassword());
        user_name.setOnFocusChangeListener((v, hasFocus) -> onUserNameFocusChange(v, hasFocus));
        // Focus landing on the logo view tells both inputs that they lost focus, passing the logo
        // view and false.
        logoIv.setOnFocusChangeListener((v, hasFocus) -> onLogoFocusChange(v, hasFocus));
    }

    /**
     * 账号输入完成后密码框获取焦点
     */
    private void focusPassword() {
        if (user_password != null) {
            user_password.requestFocus();
        }
    }

    /**
     * Callback for account input focus change event.
     *
     * @param v        The input.
     * @param hasFocus Wether this input gets focus.
     */
    private void onUserNameFocusChange(View v, boolean hasFocus) {
        user_name.onFocusChange(v, hasFocus);
    }

    /**
     * Callback for LOGO focus change event.
     *
     * @param v        The input.
     * @param hasFocus Wether this input gets focus.
     */
    private void onLogoFocusChange(View v, boolean hasFocus) {
        user_name.onFocusChange(v, false);
        user_password.onFocusChange(v, false);
    }

    @OnClick({R.id.login_login, R.id.li_inner, R.id.new_register, R.id.imv_show_hidden_pwd, R.id.forget_pwd,
            R.id.note_login, R.id.use_pwd_btn, R.id.verification_code_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.use_pwd_btn:
                loginByPassword = true;
                switchLoginMode();
                break;
            case R.id.note_login:
                loginByPassword = false;
                switchLoginMode();
                StatUtils.logConfiguredEvent("login_SMSlogin");
                break;
            case R.id.login_login:
                // The progress dialog is shown before validation, so every early return below must
                // dismiss it again.
                showSmallDialog();
                KeyboardTimeUtil.hideKeyboard(this);
                if (!validateInput()) {
                    dismissSmallDialog();
                    return;
                }
                MobclickAgent.onEvent(this, "login");
                // The first argument tells the presenter the mode as used here: "0" goes with the
                // password, "1" with the SMS code.
                if (loginByPassword) {
                    //密码登录
                    presenter.loginWithCode("0", phone, password);
                    StatUtils.logConfiguredEvent("login_loginButton");
                } else {
                    //验证码登录
                    if (needRegetCode) {
                        // After a registration returns OK the earlier code counts as spent; this
                        // block lasts until onLoginCodeLoaded gets a successful reply and clears
                        // needRegetCode.
                        ToastUtil.showToast(R.string.reget_code);
                        dismissSmallDialog();
                        return;
                    }
                    presenter.loginWithCode("1", phone, verificationCode);
                    StatUtils.logConfiguredEvent("SMSlogin_loginButton");
                }
                break;
            case R.id.li_inner:
                KeyboardTimeUtil.hideKeyboard(this);
                break;

            case R.id.new_register:
                startActivity(RegisterActivity.newIntent(this, "action.register", ""));
                StatUtils.logConfiguredEvent("login_newUserRegister");
                break;

            case R.id.imv_show_hidden_pwd:
                // The flag is flipped first because togglePasswordVisibility reads it.
                passwordVisible = !passwordVisible;
                togglePasswordVisibility();
                StatUtils.logConfiguredEvent("login_hideOrShowPassword");
                break;
            case R.id.forget_pwd:
                startActivity(ForgetPasswordActivity.newIntent(this));
                StatUtils.logConfiguredEvent("login_forgotPassword");
                break;
            case R.id.verification_code_btn:
                // The first request carries an empty captcha; if the server answers 10006,
                // onLoginCodeLoaded loads a captcha and onCaptchaInput later retries this call
                // with the typed text.
                requestSmsCode("");
                StatUtils.logConfiguredEvent("SMSlogin_getSMSCode");
                break;
        }
    }

    /**
     * 获取手机验证码
     *
     * @param captcha 图形验证码
     */
    private void requestSmsCode(String captcha) {
        // Checks run in order: empty number, phone format, then network state, where -1 is treated
        // as no connection; only when all pass are the number and captcha handed to the presenter.
        String mobile = PhoneEditText.getText(user_name.getText());
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(getString(R.string.please_input_phone));
            return;//用户名不可为空
        } else if (!ToastUtils.isPhoneNumber(mobile)) {
            ToastUtil.showToast(getString(R.string.please_input_right_phone));
            return;//用户名不正确
        }
        if (NetworkUtil.getNetworkState(getApplicationContext()) == -1) {
            ToastUtil.showToast("网络连接异常，请稍后重试");
            return;
        }
        presenter.login(mobile, captcha);
    }

    /**
     * 实例化图形验证码弹窗
     */
    private void initCaptchaDialog() {
        captchaDialog = new VerifyCodeDialog(this);
        captchaDialog.setConfirmListener(captcha -> onCaptchaInput(captcha));
        captchaDialog.setNextListener(() -> onCaptchaRefresh());
    }

    /**
     * @brief 点击获取验证码后，接收图形验证码输入
     */
    private void onCaptchaInput(String captcha) {
        // An empty captcha keeps the dialog open with a toast; otherwise the SMS request is
        // retried with it and the dialog closes.
        if (TextUtils.isEmpty(captcha)) {
            ToastUtil.showToast(R.string.please_fill_in_the_verification_code);
            return;
        }
        requestSmsCode(captcha);
        captchaDialog.dismiss();
    }

    /**
     * @brief 点击获取验证码，接收图形验证码刷新事件
     */
    private void onCaptchaRefresh() {
        // Asks for a new image with argument 1, while the 10006 path uses 0; images come back
        // through showLoginCaptcha, which also opens the dialog, or showVerifyCaptcha, which only
        // swaps the image.
        presenter.loadCaptcha(1);
    }

    /**
     * 根据登录方式验证输入
     */
    private boolean validateInput() {
        // All three values are stored on every call, whatever the mode, and later reach
        // onLoginLoaded and saveLoginInfo.
        phone = PhoneEditText.getText(user_name.getText());
        password = PhoneEditText.getText(user_password.getText());
        verificationCode = PhoneEditText.getText(verificationCodeEdit.getText());
        if (loginByPassword) {
            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(phone)) {//表单不可为空
                ToastUtil.showToast(getString(R.string.user_name_and_pwd_not_null));
                return false;
            } else if (!ToastUtils.isPhoneNumber(phone)) {
                ToastUtil.showToast(getString(R.string.please_input_right_phone));
                return false;
            } else if (password.length() < 6) {
                ToastUtil.showToast(getString(R.string.pwd_not_less_than));
                return false;
            }
        } else {
            // verificationCodeModel is set from the data of any non-null reply in
            // onLoginCodeLoaded, failed ones included, so this checks only that a code request was
            // answered with data.
            if (verificationCodeModel == null) {
                ToastUtil.showToast(R.string.please_get_code);
                return false;
            } else if (TextUtils.isEmpty(verificationCode) || TextUtils.isEmpty(phone)) {//表单不可为空
                ToastUtil.showToast(getString(R.string.user_name_and_pwd_not_null));
                return false;
            } else if (!ToastUtils.isPhoneNumber(phone)) {
                ToastUtil.showToast(getString(R.string.please_input_right_phone));
                return false;
            } else if (verificationCode.length() < 6) {
                ToastUtil.showToast(getString(R.string.please_input_right_code));
                return false;
            }
        }
        return true;
    }

    /**
     * 根据输入的内容切换登录按钮 状态
     */
    private void updateLoginButton() {
        String pwd = PhoneEditText.getText(user_password.getText());//密码
        String phone = PhoneEditText.getText(user_name.getText());//手机号
        String code = PhoneEditText.getText(verificationCodeEdit.getText());//验证码
        if (loginByPassword) {//密码登录
            if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(phone)) {
                // Looser than validateInput: the phone only has to be exactly 11 characters,
                // without the format check; 11 digits with a 6-character password light the
                // button, and validateInput still judges the number on tap.
                if (pwd.length() >= 6 && phone.length() == 11) {
                    login.setTextColor(getResources().getColor(R.color.white));
                    login.setBackgroundResource(R.drawable.login_btn_light_shape);
                    login.setClickable(true);
                } else {
                    login.setBackgroundResource(R.drawable.login_btn_shape);
                    login.setClickable(false);
                }
            } else {
                login.setBackgroundResource(R.drawable.login_btn_shape);
                login.setClickable(false);
            }
        } else {//验证码登录
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)) {
                // Code mode uses the same rule with the code field: at least 6 characters and an
                // 11-character phone.
                if (code.length() >= 6 && phone.length() == 11) {
                    login.setTextColor(getResources().getColor(R.color.white));
                    login.setBackgroundResource(R.drawable.login_btn_light_shape);
                    login.setClickable(true);
                } else {
                    login.setBackgroundResource(R.drawable.login_btn_shape);
                    login.setClickable(false);
                }
            } else {
                login.setBackgroundResource(R.drawable.login_btn_shape);
                login.setClickable(false);
            }
        }
        // The get-code button depends on the same phone field, so it is refreshed on every edit
        // too.
        updateCodeButton();
    }

    /**
     * 更新验证码按钮状态
     */
    private void updateCodeButton() {
        String phone = PhoneEditText.getText(user_name.getText());//手机号
        // While a countdown runs the timer owns the button's look and clickability; restyling here
        // would make it clickable mid-countdown.
        if (!codeCountingDown) {
            if (!TextUtils.isEmpty(phone) && ToastUtils.isPhoneNumber(phone)) {//手机号合法
                getCodeBtn.setBackgroundResource(R.drawable.verification_code_btn_shape);
                getCodeBtn.setTextColor(getResources().getColor(R.color.rgb4a90e2));
                getCodeBtn.setClickable(true);
            } else {//手机号不合法
                getCodeBtn.setBackgroundResource(R.drawable.verification_code_noclick_shape);
                getCodeBtn.setTextColor(getResources().getColor(R.color.white));
                getCodeBtn.setClickable(false);
            }
        }
    }

    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };

    /**
     * 切换密码明文
     */
    private void togglePasswordVisibility() {
        // Switching the transformation method can move the cursor, so the text length is saved and
        // the cursor put back at the end; an empty field skips setSelection.
        int pos = user_password.getText().length();
        if (passwordVisible) {
            user_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            closeEye.setImageResource(R.drawable.login_icon_openeyes);
        } else {
            user_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            closeEye.setImageResource(R.drawable.login_icon_closeeye);
        }
        if (pos > 0) {
            user_password.setSelection(pos);
        }
    }

    /**
     * 切换 密码登录/验证码登录
     */
    private void switchLoginMode() {
        // Password mode shows the password row and bottom layout and hides the code row, get-code
        // button and switch-back button; code mode is the mirror image and also changes the
        // welcome text.
        if (loginByPassword) {
            bottomLayout.setVisibility(View.VISIBLE);
            usePwdBtn.setVisibility(View.GONE);
            tvWelcom.setText(getString(R.string.welcom_you));
            codeLayout.setVisibility(View.GONE);
            pwdLayout.setVisibility(View.VISIBLE);
            getCodeBtn.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.GONE);
            usePwdBtn.setVisibility(View.VISIBLE);
            tvWelcom.setText(getString(R.string.use_code_login));
            codeLayout.setVisibility(View.VISIBLE);
            pwdLayout.setVisibility(View.GONE);
            getCodeBtn.setVisibility(View.VISIBLE);
        }
        // The enabling rule differs by mode, so the login button is re-evaluated after each
        // switch.
        updateLoginButton();
    }

    /**
     * 结束倒计时并恢复验证码按钮
     */
    private void resetCodeButton(String text) {
        // The flag must be cleared before updateCodeButton, which changes nothing while a
        // countdown is marked as running.
        codeCountingDown = false;
        getCodeBtn.setText(text);
        updateCodeButton();
    }

    /**
     * 获取验证码倒数计时
     */
    private boolean codeCountingDown = false;

    @Override
    public void onLoginLoaded(Response<LoginBean> response) {
        // Response codes are compared as strings with "0" as success; every branch dismisses the
        // progress dialog or leaves the screen.
        if ("0".equals(response.getCode())) {
            // 绑定信鸽推送账号
            XGPushManager.bindAccount(SampleApplicationLike.mContext, SharedPreferenceUtil.getString("deviceAccount"));
            // 设置MobPush别名
            MobPush.setAlias(deviceId);
            // Push binding runs for every successful reply before this check; teacher accounts
            // only get a toast, and no session data is stored or screen opened.
            if ("teacher".equals(response.getData().getUserType())) {
                dismissSmallDialog();
                ToastUtil.showToast(R.string.login_reminder_teacher);
            } else {
                // Session data goes to the LoginBean singleton and preferences before MainActivity
                // starts.
                LoginBean.getInstance().putData(response.getData());
                saveLoginInfo(response.getData());
                goToMain();
                dismissSmallDialog();
            }
        } else if ("10004".equals(response.getCode())) {
            dismissSmallDialog();
            ToastUtil.showToast(getString(R.string.please_enter_the_correct_password));
        } else if ("10003".equals(response.getCode())) {
            dismissSmallDialog();
            // 10003 in password mode only reports the missing user; in code mode the number is
            // sent to registration for a result, and onActivityResult then forces a fresh code.
            if (loginByPassword) {
                ToastUtil.showToast(getString(R.string.the_user_does_not_exist));
            } else {
                ToastUtil.showToast(getString(R.string.please_register));
                Intent intent = RegisterSetPwdActivity.createIntent(this, "action.register", phone);
                startActivityForResult(intent, REQUEST_REGISTER);
            }
        } else if ("10005".equals(response.getCode())) {
            dismissSmallDialog();
            // 10005 shows the re-get hint while needRegetCode is set, otherwise a wrong-code hint.
            if (needRegetCode) {
                ToastUtil.showToast(R.string.reget_code);
            } else {
                ToastUtil.showToast(getString(R.string.please_input_right_code));
            }
        } else if ("10010".equals(response.getCode())) {
            dismissSmallDialog();
            // 10010 passes the phone and password from the last validateInput, plus the response
            // code, to the mobile verification screen; 10013 does the same in password mode but
            // opens the teacher info screen with the phone in code mode.
            startActivity(VerifyMobileActivity.createIntent(this, phone, password, response.getCode()));
        } else if ("10013".equals(response.getCode())) {
            dismissSmallDialog();
            if (loginByPassword) {
                startActivity(VerifyMobileActivity.createIntent(this, phone, password, response.getCode()));
            } else {
                //走验证流程
                startActivity(TeacherFillInfoStuActivity.createIntent(this, phone, ""));
            }
            // This toast appears for 10013 in both modes.
            ToastUtil.showToast(R.string.login_id_teacher_verify);
        } else {
            dismissSmallDialog();
            // Concatenating with empty text turns a null message into the text "null" instead of
            // handing null to the toast.
            ToastUtil.showToast(response.getMsg() + "");
        }
    }

    /**
     * Data of the last code reply; validateInput treats non-null as proof that a code was
     * requested.
     */
    VerificationCodeModel verificationCodeModel;

    @Override
    public void onLoginError(String error) {
        dismissSmallDialog();
        ToastUtil.showToast(getString(R.string.logining_failed));
    }

    @Override
    public void onLoginCodeLoaded(Response<VerificationCodeModel> response) {
        // A null reply leaves verificationCodeModel and the button untouched.
        if (response == null) return;
        // Assigned before the code check, so failed replies replace it too.
        verificationCodeModel = response.getData();
        if ("0".equals(response.getCode())) {
            //响应成功，开启倒计时
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // 60 * 1000 + 50 = 60050 ms with 1000 ms ticks; onTick turns a value of 60050 into 59
            // on the label.
            countDownTimer = new CodeCountDownTimer(codeCountdownSeconds * 1000 + 50, 1000);
            countDownTimer.start();
            // Marks the countdown so updateCodeButton stops restyling the button; onFinish or
            // resetCodeButton clears it.
            codeCountingDown = true;
            needRegetCode = false;
        } else if ("10006".equals(response.getCode())) {
            // 10006 loads a captcha image instead of showing an error; the SMS request is retried
            // from the captcha dialog.
            presenter.loadCaptcha(0);
        } else {
            ToastUtil.showToast(getString(R.string.get_verification_code_failed));
        }
    }

    @Override
    public void onVerifyError(String error) {
        ToastUtil.showToast(getString(R.string.get_verification_code_failed));
    }

    @Override
    public void showLoginCaptcha(Bitmap bitmap) {
        // The previously typed captcha is cleared before the new image is shown.
        if (captchaDialog != null) {
            captchaDialog.clearCode();
            captchaDialog.setCaptchaImage(bitmap);
            captchaDialog.show();
        }
    }

    @Override
    public void showVerifyCaptcha(Bitmap bitmap) {
        // Same as showLoginCaptcha but without show(), so only the image and typed text change.
        if (captchaDialog != null) {
            captchaDialog.clearCode();
            captchaDialog.setCaptchaImage(bitmap);
        }
    }

    @Override
    public void onLoginPhoneError(String phone) {
        ToastUtil.showToast(getString(R.string.get_verification_code_failed));
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching the button after the screen is gone; the presenter
        // is disposed before the superclass teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        presenter.dispose();
        super.onDestroy();
    }

    /**
     * 保存登录信息
     */
    private void saveLoginInfo(LoginBean bean) {
        // The whole bean is saved as JSON under loginInfo and its token and ids also under their
        // own keys; the phone and password saved here are what onCreate fills in next time.
        Gson g = new Gson();
        String loginInfo = g.toJson(bean);
        SharedPreferenceUtil.putString(SharedPreferenceUtil.TOKEN, bean.getToken());
        SharedPreferenceUtil.putString(SharedPreferenceUtil.SUBUSERID, bean.getSubUserId());
        SharedPreferenceUtil.putString(SharedPreferenceUtil.USERID, bean.getUserId());
        SharedPreferenceUtil.putString("remember_number", phone);
        SharedPreferenceUtil.putString("remember_password", password);
        SharedPreferenceUtil.putBoolean("isAutomatic", true);
        SharedPreferenceUtil.putString("loginInfo", loginInfo);
    }

    /**
     * 跳转到首页
     */
    private void goToMain() {
        Intent intent = MainActivity.createIntent(this, "login");
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        // finish removes the login screen, so Back from the main screen does not return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In code mode Back clicks the switch button, which runs onClick's use_pwd_btn branch to
        // return to password mode, and consumes the key; in password mode Back behaves normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && loginByPassword == false) {
            usePwdBtn.performClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the registration started on 10003 acts here: the old code counts
        // as spent, the button gets the re-get label and any running countdown stops.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_REGISTER) {
                needRegetCode = true;
                resetCodeButton(getString(R.string.regain_two));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }
    }
}
