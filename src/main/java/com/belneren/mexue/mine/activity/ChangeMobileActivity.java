/*
 * Changes the account's phone number in two steps. First a verification code is requested for the
 * current number and checked through AccountPresenter's checkCode. A passing check moves the
 * screen to the second step, where a new number is entered, a code is requested for it and
 * modifyAccount submits both. The presenter answers through the ModifyPhoneView callbacks, which
 * dismiss the loading dialog, start a 60-second resend countdown, show a picture captcha on result
 * 10006, or finish the screen. isSecondStep picks the scene name for every request, while
 * isCodeSent and isCodeCooldown control submitting and the resend button.
 */
package com.belneren.mexue.mine.activity;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.dialog.VerifyCodeDialog;
import com.belneren.mexue.login.bean.VerificationCodeModel;
import com.belneren.mexue.mine.bean.CheckCodeModifyBean;
import com.belneren.mexue.mine.presenter.AccountPresenter;
import com.belneren.mexue.mine.share.BusPoster;
import com.belneren.mexue.mine.view.ModifyPhoneView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.NetworkUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.util.ToastUtils;
import com.belneren.mexue.widget.PhoneEditText;

/**
 * 修改手机号。
 */
public class ChangeMobileActivity extends BaseActivity implements ModifyPhoneView {

    /**
     * Sets the length of the resend countdown; the timer is built with this value times 1000, plus
     * 50 ms.
     */
    private int countdownSeconds = 60;
    private AccountPresenter presenter;
    private CodeCountDownTimer countDownTimer;
    private String newMobile;
    private String verificationCode;
    private String responseCode;
    /**
     * isSecondStep flips once, in switchToNewMobile. isCodeSent is set by a "0" result and cleared
     * on that switch, so a code must be requested again for the new number.
     */
    private boolean isSecondStep = false;
    private boolean isCodeSent = false;
    VerificationCodeModel verificationModel;
    VerifyCodeDialog captchaDialog;

    public static Intent newIntent(Context context,String mobile) {
        Intent intent = new Intent();
        intent.setClass(context, ChangeMobileActivity.class);
        intent.putExtra("mobile",mobile);
        return intent;
    }

    @BindView(R.id.et_change_mobile_input)
    PhoneEditText etChangeMobileInput;
    @BindView(R.id.tv_change_mobile_get)
    TextView tvChangeMobileGet;
    @BindView(R.id.ll_change_mobile)
    LinearLayout llChangeMobile;
    @BindView(R.id.user_name_line)
    View userNameLine;
    @BindView(R.id.et_change_code_input)
    EditText etChangeCodeInput;
    @BindView(R.id.rl_change_code)
    RelativeLayout rlChangeCode;
    @BindView(R.id.pwd_line)
    View pwdLine;
    @BindView(R.id.bt_change_submit)
    Button btChangeSubmit;
    @BindView(R.id.tv_change_mobile_tishi)
    TextView tvChangeMobileTishi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        setTitle(getResources().getString(R.string.safe_number_change_mobile));
        final Intent intent = getIntent();
        String mobile = intent.getStringExtra("mobile");
        // A non-empty number is locked in the field for the first step. The watchers are added
        // only after this setText, so updateSubmitButton is called by hand to set the buttons'
        // initial state.
        if (!TextUtils.isEmpty(mobile)){
            etChangeMobileInput.setText(mobile);
            etChangeMobileInput.setSelection(mobile.length());
            etChangeMobileInput.setEnabled(false);
            updateSubmitButton();
        }
        addInputWatchers();
        initCaptchaDialog();
        presenter = new AccountPresenter(this);
    }

    @OnClick({R.id.tv_change_mobile_get, R.id.bt_change_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 获取验证码
            case R.id.tv_change_mobile_get:
                requestCode("");
                break;
            // 点击提交按钮
            case R.id.bt_change_submit:
                // In the first step newMobile holds the current number. It is kept in a field so
                // that onModifyResult can store it after the second step.
                newMobile = PhoneEditText.getText(etChangeMobileInput.getText());
                verificationCode = PhoneEditText.getText(etChangeCodeInput.getText());
                // Submitting needs a non-empty code and a successful code request in the current
                // step. The first step checks the code, and the second step sends the change.
                if (isCodeFilled()) {
                    if (isCodeSentOk()) {
                        if (isSecondStep) {
                            showSmallDialog();
                            isSecondStep = true;
                            presenter.modifyAccount(verificationCode, newMobile);
                        } else {
                            presenter.checkCode("Modify_Mobile_Old", newMobile, verificationCode);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 验证码为空判断
     */
    private boolean isCodeFilled() {
        String code = PhoneEditText.getText(etChangeCodeInput.getText());
        if (!code.equals("")) {
            return true;
        }
        ToastUtil.showToast(R.string.please_input_verification_code);
        return false;
    }

    /**
     * 验证码未发送
     */
    private boolean isCodeSentOk() {
        if (isCodeSent) {
            return true;
        }
        ToastUtil.showToast(R.string.plase_first_get_code);
        return false;
    }


    /**
     * 请求验证码
     */
    private void requestCode(String captcha) {
        // Checks run in this order: empty number, number format, then network type -1. Each
        // failure shows a toast and returns before any loading dialog is shown.
        String phone = PhoneEditText.getText(etChangeMobileInput.getText());
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getString(R.string.please_input_phone));
            return;
        }
        if (!ToastUtils.isPhoneNumber(phone)) {
            ToastUtil.showToast(getString(R.string.please_input_right_phone));
            return;
        }
        if (NetworkUtil.getNetworkType(getApplicationContext()) == -1) {
            ToastUtil.showToast("网络连接异常，请稍后重试");
            return;
        }
        // The loading dialog is dismissed in onVerificationCodeResult. The scene name tells the
        // server whether the code is for the current number or for the new one.
        showSmallDialog();
        if (!isSecondStep) {
            presenter.verifyAccount("Modify_Mobile_Old", phone, captcha);
        } else {
            presenter.verifyAccount("Modify_Mobile", phone, captcha);
        }
    }

    private void initCaptchaDialog() {
        captchaDialog = new VerifyCodeDialog(this);
        // Confirm resends the code request with the typed captcha, and next asks for a fresh
        // captcha.
        captchaDialog.setConfirmListener(this::onCaptchaInput);
        captchaDialog.setNextListener(this::refreshCaptcha);
    }

    private void onCaptchaInput(String captcha) {
        // An empty captcha keeps the dialog open and shows a toast. Otherwise the request is
        // resent with the captcha and the dialog closes.
        if (TextUtils.isEmpty(captcha)) {
            ToastUtil.showToast(getResources().getString(R.string.please_fill_in_the_verification_code));
        } else {
            requestCode(captcha);
            captchaDialog.dismiss();
        }
    }

    private void refreshCaptcha() {
        // Requests a new captcha with argument 1, unlike the 0 used after a 10006 result.
        presenter.loadCaptcha(1);
    }


    /**
     * 输入框文本编辑后事件
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //输入前触发
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //输入时触发
        }
        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitButton();//文本编辑后内容变化时触发
        }
    };

    /**
     * Both fields share inputWatcher, whose afterTextChanged re-evaluates both buttons after every
     * edit.
     */
    private void addInputWatchers() {
        etChangeMobileInput.addTextChangedListener(inputWatcher);
        etChangeCodeInput.addTextChangedListener(inputWatcher);
    }

    /**
     * 手机号和验证码长度超过规定值时，按钮可点击
     */
    private void updateSubmitButton(){
        String mobile = PhoneEditText.getText(etChangeMobileInput.getText());
        String code = PhoneEditText.getText(etChangeCodeInput.getText());
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(mobile)) {
            // For example, an 11-character number with a 6-character code enables submit, while a
            // 10-character number or a 5-character code keeps it unclickable.
            if (code.length() >= 6 && mobile.length() == 11) {
                btChangeSubmit.setTextColor(getResources().getColor(R.color.white));
                btChangeSubmit.setBackgroundResource(R.drawable.login_btn_light_shape);
                btChangeSubmit.setClickable(true);
            } else {
                btChangeSubmit.setBackgroundResource(R.drawable.login_btn_shape);
                btChangeSubmit.setClickable(false);
            }
        } else {
            btChangeSubmit.setBackgroundResource(R.drawable.login_btn_shape);
            btChangeSubmit.setClickable(false);
        }
        updateGetCodeButton();
    }

    private void updateGetCodeButton() {
        String mobile = PhoneEditText.getText(etChangeMobileInput.getText());
        // Skipped while the countdown runs, so typing cannot re-enable or restyle the button that
        // the timer is driving.
        if (!isCodeCooldown){
            if (!TextUtils.isEmpty(mobile) && ToastUtils.isPhoneNumber(mobile)) {
                tvChangeMobileGet.setBackgroundResource(R.drawable.verification_code_btn_shape);
                tvChangeMobileGet.setTextColor(getResources().getColor(R.color.rgb4a90e2));
                tvChangeMobileGet.setClickable(true);
            } else {
                tvChangeMobileGet.setBackgroundResource(R.drawable.verification_code_noclick_shape);
                tvChangeMobileGet.setTextColor(getResources().getColor(R.color.white));
                tvChangeMobileGet.setClickable(false);
            }
        }
    }

    /**
     * True from a successful code request until the countdown ends or switchToNewMobile resets the
     * button.
     */
    private boolean isCodeCooldown = false;

    @Override
    public void onVerificationCodeResult(Response<VerificationCodeModel> response) {
        // Closed before the null check so that the loading dialog does not stay up when the
        // response is null.
        dismissSmallDialog();
        if (response == null)
            return;

        verificationModel = response.getData();
        // Result "0" marks the code as sent and starts the countdown. "10006" loads a captcha,
        // whose input later repeats the request. Any other result shows the message from the
        // response data.
        if ("0".equals(response.getCode())) {
            isCodeSent = true;
            responseCode = String.valueOf(response.getCode());
            // 60 * 1000 + 50 = 60050 ms in total, with a tick each second.
            countDownTimer = new CodeCountDownTimer(countdownSeconds * 1000 + 50, 1000);
            countDownTimer.start();
            isCodeCooldown = true;
        } else if("10006".equals(response.getCode())){
            presenter.loadCaptcha(0);
        }else {
            isCodeCooldown = false;
            ToastUtil.showToast(verificationModel.getMsg());
        }
    }

    @Override
    public void showCaptcha(Bitmap image) {
        // Clears any earlier entry before setting the new image, so an old answer is not sent with
        // it.
        if (captchaDialog != null) {
            captchaDialog.clearCode();
            captchaDialog.setCaptchaImage(image);
            captchaDialog.show();
        }
    }

    @Override
    public void showModifiedCaptcha(Bitmap image) {
        // Works like showCaptcha but never calls show, so it only swaps the image and clears the
        // entry.
        if (captchaDialog != null) {
            captchaDialog.clearCode();
            captchaDialog.setCaptchaImage(image);
        }
    }

    @Override
    public void onModifyResult(Response<EmptyBean> bean) {
        dismissSmallDialog();
        // Notifies the settings and safe-number screens through BusPoster, stores the new number
        // as the local user name and closes the screen. If an exception is thrown, it is printed
        // and the screen stays open.
        try {
            BusPoster.send(SettingsActivity.class);
            BusPoster.send(SafeNumberActivity.class);
            ToastUtil.showToast(R.string.modify_mobile_success);
            //更新本地存储
            UserInformation.getInstance().setUserName(newMobile);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCheckCodeModify(CheckCodeModifyBean bean) {
        // On a failed check, the loading dialog is dismissed and a toast asks for the right code.
        // A passing check moves the screen to the second step.
        if (bean.isResult()) {
            switchToNewMobile();
        } else {
            dismissSmallDialog();
            ToastUtil.showToast(getString(R.string.please_input_right_code));
        }
    }

    /**
     * An inner class, so its callbacks can restyle tvChangeMobileGet directly. onDestroy cancels
     * it so that no tick runs after the activity is gone.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resetCodeButton(getString(R.string.regain_two));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvChangeMobileGet.setBackgroundResource(R.drawable.st4a90e22);
            tvChangeMobileGet.setTextColor(getResources().getColor(R.color.rgb333333));
            tvChangeMobileGet.setClickable(false);
            // The displayed count is whole seconds left minus one, clamped at 0. The first tick,
            // near 60050 ms, shows 59, and a tick near 1500 ms shows 0.
            int mins = (int) (millisUntilFinished / 1000 - 1);
            if (mins <= 0) {
                mins = 0;
            }
            String str = mins + getString(R.string.regain);
            SpannableStringBuilder spannileStr = new SpannableStringBuilder(str);
            // Only the text before the first occurrence of the second string, which is the number,
            // gets the blue span.
            int index = str.indexOf(getString(R.string.second));
            spannileStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rgb4a90e2)), 0,
                    index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvChangeMobileGet.setText(spannileStr);
        }
    }

    private void resetCodeButton(String content) {
        // Cooldown is cleared first, because updateGetCodeButton does nothing while it is true.
        isCodeCooldown = false;
        tvChangeMobileGet.setText(content);
        updateGetCodeButton();
    }

    private void switchToNewMobile() {
        isSecondStep = true;
        isCodeSent = false;
        etChangeMobileInput.setHint(getResources().getString(R.string.change_mobile_new_input));
        etChangeMobileInput.setEnabled(true);
        etChangeMobileInput.setText("");
        etChangeCodeInput.setText("");
        tvChangeMobileTishi.setText(getResources().getString(R.string.change_mobile_tishi2));
        btChangeSubmit.setText(getResources().getString(R.string.confirm));
        etChangeMobileInput.requestFocus();
        // countDownTimer is non-null here. This runs only after a passed check, which needs
        // isCodeSent, and isCodeSent is set only where the timer is created.
        countDownTimer.cancel();
        resetCodeButton(getString(R.string.get_verification_code));
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
