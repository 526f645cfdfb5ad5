/*
 * Drives phone-number verification for logging in or registering a teacher/parent account with an
 * SMS code. The resultCode extra picks the mode: a value equal to registerCode sends the code with
 * the "Register_TeacherParent" type and submits through registerTeacherParentByCode, and any other
 * value uses "Login" and registerTeacherParent. The presenter reports back through the
 * CheckCodeView callbacks: a send-code reply starts the 60-second countdown or opens the
 * image-captcha dialog, a login reply saves the session and opens the main screen, and a register
 * reply opens the info-filling screen for a result. Text watchers and the timerRunning flag decide
 * the look and clickability of both buttons.
 */
package com.belneren.mexue.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.dialog.VerifyCodeDialog;
import com.belneren.mexue.login.CustomerServiceHelper;
import com.belneren.mexue.login.callback.CheckCodeView;
import com.belneren.mexue.login.bean.LoginBean;
import com.belneren.mexue.login.bean.VerificationCodeModel;
import com.belneren.mexue.login.presenter.TeacherParentRegisterPresenter;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.mine.bean.CheckCodeModifyBean;
import com.belneren.mexue.mine.share.BusPoster;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.util.KeyboardTimeUtil;
import com.belneren.mexue.util.NetworkUtil;
import com.belneren.mexue.util.ToastUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.PhoneEditText;

public class VerifyMobileActivity extends BaseActivity implements CheckCodeView {

    @BindView(R.id.tv_welcome) TextView tvWwlcome;
    @BindView(R.id.avm_phone_number) EditText edit_phone;
    @BindView(R.id.avm_code) EditText editCode;
    @BindView(R.id.ver_get_code) TextView getCode;
    @BindView(R.id.ver_submit) Button submit;

    //填写手机号码页传递过来的信息
    TeacherParentRegisterPresenter presenter;
    String phoneNumber;
    String password;
    Context context;
    String verifyCode;
    /**
     * Countdown length in seconds; onCheckCodeLoaded multiplies it by 1000 for the timer.
     */
    private int countdownSeconds = 60;
    private CodeCountDownTimer countDownTimer;
    /**
     * Data from the latest send-code reply, assigned whatever the reply code was; both submit
     * paths refuse to run while it is still null.
     */
    VerificationCodeModel verificationCode;

    private final String loginCode = "10010";
    private final String registerCode = "10013";
    String resultCode;
    /**
     * Becomes true once the info-filling screen returns RESULT_OK, so a later failed code check
     * asks the user to fetch a new code. A new successful send resets it to false.
     */
    boolean hasReturned = false;
    /**
     * Request code for TeacherFillInfoStuActivity, checked in onActivityResult through
     * this.requestCode because the parameter of the same name shadows it.
     */
    final int requestCode = 101;
    String loginType = "Login";
    VerifyCodeDialog captchaDialog;
    /**
     * While true, updateGetCodeButton leaves the countdown style alone; it is set after the timer
     * starts and cleared only by resetGetCodeText.
     */
    private boolean timerRunning = false;  // 倒计时是否正在运行

    /**
     * The extra keys must match the ones initViews reads; the password goes under "passwordStr",
     * not "password".
     */
    public static Intent createIntent(Context context, String number, String password, String resultCode) {
        Intent intent = new Intent(context, VerifyMobileActivity.class);
        intent.putExtra("phoneNumber", number);
        intent.putExtra("passwordStr", password);
        intent.putExtra("resultCode", resultCode);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        context = this;
        presenter = new TeacherParentRegisterPresenter(this);
        // initViews prefills the phone field before addTextWatchers runs, so that setText does not
        // reach a watcher; updateSubmitButton is then called by hand to set the first button state
        // from the prefilled number.
        initViews();
        initCaptchaDialog();
        // 初始化按钮状态
        updateSubmitButton();
        // 添加输入监听器
        addTextWatchers();
    }

    private void initViews() {
        setTitleContainerBg(R.color.white);
        setBackground(backView, R.drawable.back_btn_bg);
        tvWwlcome.setText(getString(R.string.verify_mobile_number));
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        password = getIntent().getStringExtra("passwordStr");
        resultCode = getIntent().getStringExtra("resultCode");
        // Calling equals on the constant keeps a missing extra safe: a null resultCode falls
        // through to "Login".
        if (registerCode.equals(resultCode)) {
            loginType = "Register_TeacherParent";
        } else {
            loginType = "Login";
        }
        edit_phone.setText(phoneNumber);
    }

    @OnClick({R.id.ver_get_code, R.id.ver_submit, R.id.tv_call_phone})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ver_get_code:
                // An empty captcha is sent on a plain tap; onCaptchaInput resends with the text
                // the user typed from the image.
                sendVerifyCode("");
                break;
            case R.id.ver_submit:
                KeyboardTimeUtil.hideKeyboard(this);
                // The same resultCode test as in initViews, so the submit path always matches the
                // type used when the code was sent.
                if (registerCode.equals(resultCode)) {
                    verifyRegisterCode();
                } else {
                    verifyLoginCode();
                }
                break;
            case R.id.tv_call_phone:
                CustomerServiceHelper.callCustomerService(this, "");
                break;
        }
    }

    /**
     * Checks in order that the phone is non-empty, that it passes isPhoneNumber and that a network
     * is present (a type of -1 shows a connection toast). Each failure shows its own toast and
     * nothing is sent.
     */
    private void sendVerifyCode(String captcha) {
        String phone = PhoneEditText.getText(edit_phone.getText());
        if (!TextUtils.isEmpty(phone)) {
            if (ToastUtils.isPhoneNumber(phone)) {
                if (NetworkUtil.getNetworkType(getApplicationContext()) != -1) {
                    presenter.verifyTeacherParent(loginType, phone, captcha);
                } else {
                    ToastUtil.showToast("网络连接异常，请稍后重试");
                }
            } else {
                ToastUtil.showToast(getString(R.string.please_input_right_phone));
            }
        } else {
            ToastUtil.showToast(getString(R.string.please_input_phone));
        }

    }

    private void verifyLoginCode() {
        if (verificationCode == null) {
            ToastUtil.showToast(R.string.please_get_code);
            return;
        }
        // phoneNumber is re-read from the field here, so saveLoginInfo later stores the number
        // that was actually submitted, not the one passed in the intent.
        phoneNumber = PhoneEditText.getText(edit_phone.getText());
        verifyCode = PhoneEditText.getText(editCode.getText());
        if (!TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(phoneNumber)) {
            if (!ToastUtils.isPhoneNumber(phoneNumber)) {
                ToastUtil.showToast(getString(R.string.please_input_right_phone));
                return;
            }
            // Codes shorter than 6 characters are rejected before the request; for example "12345"
            // only shows a toast, while "123456" goes on.
            if (verifyCode.length() < 6) {
                ToastUtil.showToast(getString(R.string.please_input_right_code));
                return;
            }
            showSmallDialog();
            presenter.registerTeacherParent("1", phoneNumber, verifyCode);
        } else {
            ToastUtil.showToast(getString(R.string.user_name_and_pwd_not_null_two));
        }
    }

    /**
     * Same checks as verifyLoginCode. Only the presenter call differs, and its reply comes back
     * through onCheckCodeResult instead of onCheckLoginLoaded.
     */
    private void verifyRegisterCode() {
        if (verificationCode == null) {
            ToastUtil.showToast(R.string.please_get_code);
            return;
        }
        phoneNumber = PhoneEditText.getText(edit_phone.getText());
        verifyCode = PhoneEditText.getText(editCode.getText());
        if (!TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(phoneNumber)) {
            if (!ToastUtils.isPhoneNumber(phoneNumber)) {
                ToastUtil.showToast(getString(R.string.please_input_right_phone));
                return;
            }
            if (verifyCode.length() < 6) {
                ToastUtil.showToast(getString(R.string.please_input_right_code));
                return;
            }
            showSmallDialog();
            presenter.registerTeacherParentByCode(phoneNumber, verifyCode);
        } else {
            ToastUtil.showToast(getString(R.string.user_name_and_pwd_not_null_two));
        }
    }

    private void addTextWatchers() {
        // 添加手机号码输入监听
        edit_phone.addTextChangedListener(new InputTextWatcher());
        // 添加验证码输入监听
        editCode.addTextChangedListener(new InputTextWatcher());
    }

    /**
     * One shared class for both fields: any edit to either one re-evaluates both buttons.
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
            updateSubmitButton();
        }
    }

    // 初始化验证码弹窗
    private void initCaptchaDialog() {
        captchaDialog = new VerifyCodeDialog(this);
        captchaDialog.setConfirmListener(this::onCaptchaInput);
        captchaDialog.setNextListener(this::refreshCaptcha);
    }

    // 输入图片验证码后的回调
    private void onCaptchaInput(String captchaText) {
        // An empty entry keeps the dialog open with a toast; a filled one resends the SMS request
        // and closes the dialog.
        if (TextUtils.isEmpty(captchaText)) {
            ToastUtil.showToast("请填写验证码");
        } else {
            sendVerifyCode(captchaText);
            captchaDialog.dismiss();
        }
    }

    // 刷新验证码图片
    private void refreshCaptcha() {
        // Argument 1 here, against 0 in onCheckCodeLoaded; the shown code does not say what the
        // value selects.
        presenter.loadCaptcha(1);
    }

    // 更新提交按钮状态
    private void updateSubmitButton() {
        String phone = PhoneEditText.getText(edit_phone.getText());
        String code = PhoneEditText.getText(editCode.getText());

        // 验证码有效条件：至少6位
        boolean isCodeValid = !TextUtils.isEmpty(code) && code.length() >= 6;
        // 手机号有效条件
        boolean isPhoneValid = !TextUtils.isEmpty(phone) && phone.length() == 11;

        if (isCodeValid && isPhoneValid) {
            submit.setTextColor(getResources().getColor(R.color.white));
            submit.setBackgroundResource(R.drawable.login_btn_light_shape);
            submit.setClickable(true);
        } else {
            submit.setBackgroundResource(R.drawable.login_btn_shape);
            // Only the background is reset when disabling; the text colour keeps whatever it was
            // last set to.
            submit.setClickable(false);
        }
        // Chained here so the single watcher callback refreshes the get-code button as well.
        updateGetCodeButton();
    }

    // 更新获取验证码按钮状态
    private void updateGetCodeButton() {
        String phone = PhoneEditText.getText(edit_phone.getText());
        // 如果倒计时正在运行，不修改按钮样式和状态
        if (timerRunning) {
            return;
        }

        // 只有在手机号有效且倒计时未运行时才允许点击
        boolean isPhoneValid = !TextUtils.isEmpty(phone) && ToastUtils.isPhoneNumber(phone);
        if (isPhoneValid) {
            getCode.setBackgroundResource(R.drawable.verification_code_btn_shape);
            getCode.setTextColor(getResources().getColor(R.color.rgb4a90e2));
            getCode.setClickable(true);
        } else {
            getCode.setBackgroundResource(R.drawable.verification_code_noclick_shape);
            getCode.setTextColor(getResources().getColor(R.color.white));
            getCode.setClickable(false);
        }
    }

    // 重置获取验证码按钮为初始状态
    private void resetGetCodeText(String text) {
        // The flag must be cleared before updateGetCodeButton, or that method would return early
        // and the button would stay disabled.
        timerRunning = false;
        getCode.setText(text);
        updateGetCodeButton();
    }

    @Override
    public void onCheckLoginLoaded(Response<LoginBean> response) {
        dismissSmallDialog();
        // A "0" code means success: the bean is stored in the LoginBean singleton and in
        // preferences before MainActivity opens. Codes 10004 and 10003 have their own messages,
        // and any other code shows the server text.
        if ("0".equals(response.getCode())) {
            LoginBean.getInstance().putData(response.getData());
            saveLoginInfo(response.getData());
            goToMain();
        } else if ("10004".equals(response.getCode())) {
            ToastUtil.showToast(getString(R.string.please_enter_the_correct_password));
        } else if ("10003".equals(response.getCode())) {
            ToastUtil.showToast(getString(R.string.the_username_you_entered_does_not_exist));
        } else {
            ToastUtil.showToast(response.getMsg() + "");
        }
    }

    /**
     * Writes the token and ids as separate keys, plus the whole bean as Gson JSON under
     * "loginInfo". The password is the one from the intent, and isAutomatic is set to true.
     */
    private void saveLoginInfo(LoginBean data) {
        Gson gson = new Gson();
        String loginData = gson.toJson(data);
        SharedPreferenceUtil.putString(SharedPreferenceUtil.TOKEN, data.getToken());
        SharedPreferenceUtil.putString(SharedPreferenceUtil.USERID, data.getUserId());
        SharedPreferenceUtil.putString(SharedPreferenceUtil.SUBUSERID, data.getSubUserId());
        SharedPreferenceUtil.putString("remember_number", phoneNumber);
        SharedPreferenceUtil.putString("remember_password", password);
        SharedPreferenceUtil.putBoolean("isAutomatic", true);
        SharedPreferenceUtil.putString("loginInfo", loginData);
    }

    class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 倒计时结束，重置按钮状态
            resetGetCodeText(getString(R.string.regain_two));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 倒计时期间应该一直禁用按钮并使用倒计时样式
            getCode.setBackgroundResource(R.drawable.verification_code_btn_two_shape);
            getCode.setTextColor(getResources().getColor(R.color.white));
            getCode.setClickable(false);
            // With the 60050 ms total, the first tick reads 60050/1000 = 60 and shows 59. A tick
            // at about 1050 ms shows 1 - 1 = 0, and the clamp keeps negatives from showing.
            int second = (int) ((millisUntilFinished / 1000) - 1);
            String string = (second <= 0 ? 0 : second) + getString(R.string.regain);
            SpannableStringBuilder s = new SpannableStringBuilder(string);

            // The span covers the number from index 0 up to where the R.string.second text starts,
            // so R.string.regain must contain that text.
            int index = string.indexOf(getString(R.string.second));
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rgbfffc0c)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            getCode.setText(s);

        }
    }

    @Override
    public void onCheckCodeLoaded(Response<VerificationCodeModel> stringResponse) {
        if (stringResponse == null) {
            return;
        }
        // Stored before the code is checked, so even a failed reply lets submit proceed if it
        // carries data.
        verificationCode = stringResponse.getData();
        if ("0".equals(stringResponse.getCode())) {
            // Any running timer is cancelled first so two timers never write to the button at
            // once. The extra 50 ms makes the integer seconds in onTick start at 60.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CodeCountDownTimer(countdownSeconds * 1000 + 50, 1000);
            countDownTimer.start(); // 开启获取验证码计时
            timerRunning = true;
            hasReturned = false;
        } else if ("10006".equals(stringResponse.getCode())) {
            // This reply code starts a captcha load instead of a countdown. The captcha text then
            // comes back through onCaptchaInput and sendVerifyCode.
            presenter.loadCaptcha(0);
        } else {
            ToastUtil.showToast(getString(R.string.get_verification_code_failed));
        }
    }

    @Override
    public void showCheckCaptcha(Bitmap bp) {
        if (captchaDialog != null) {
            // Clears the old entry before showing a new image, so a stale answer is not submitted
            // against it.
            captchaDialog.clearCode();
            captchaDialog.setCaptchaImage(bp);
            captchaDialog.show();
        }
    }

    @Override
    public void showCheckRetryCaptcha(Bitmap bp) {
        if (captchaDialog != null) {
            captchaDialog.clearCode();
            // Unlike showCheckCaptcha, this only swaps the image and does not call show().
            captchaDialog.setCaptchaImage(bp);
        }
    }

    @Override
    public void onCheckCodeResult(CheckCodeModifyBean modifyBean) {
        dismissSmallDialog();
        if (modifyBean.isResult()) {
            Intent intent = TeacherFillInfoStuActivity.createIntent(context, phoneNumber, password);
            startActivityForResult(intent, requestCode);
        } else {
            // hasReturned tells apart a code already used on the info screen from a plain mistyped
            // one.
            if (hasReturned) {
                ToastUtil.showToast(R.string.reget_code);
            } else {
                ToastUtil.showToast(getString(R.string.please_input_right_code));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return the countdown is stopped and the get-code button re-enabled, so a fresh code
        // can be requested.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            hasReturned = true;
            resetGetCodeText(getString(R.string.regain_two));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks from touching getCode after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void goToMain() {
        // LoginActivity.class is posted on BusPoster before MainActivity opens with "login";
        // finish() then removes this screen from the back stack.
        BusPoster.send(LoginActivity.class);
        Intent intent = MainActivity.createIntent(this, "login");
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }
}
