/*
 * Runs the phone-registration screen where the user enters a phone number, an SMS verification
 * code and a password. The get-code button starts a 60-second countdown and posts
 * requestVerificationCode; the parsed reply is kept in verificationCode, whose codeId is later
 * sent with checkVerificationCode when the user submits. Replies to these two requests and to
 * experienceRegister arrive through processOtherResponse. A successful code check then either
 * registers and logs in through requestListener (addRegister, then login, then loginSuccess) or,
 * for the experience action, asks whether to pick a school. As a fallback, sendSMS opens the
 * messaging app and an SmsObserver fills in the code once the SMS provider changes.
 */
package com.belneren.mexue.activity.registration;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.activity.welcome.BindPhone;
import com.belneren.mexue.activity.welcome.VerifiedPhone;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.model.registration.VerificationCodeModel;
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.mexue.util.UserInfoSP;
import com.belneren.mexue.util.XGPushUtils;
import com.belneren.mexue.vollbean.UserInfoRes;
import com.belneren.mexue.widge.dialog.NoChildDialog;
import com.belneren.mexue.dialog.RegisterHelpDialog;
import com.belneren.sdk.dialog.SimpleDialog;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.view.PhoneEditText;

import java.io.StringReader;
import java.util.Map;

public class VerificationCode extends LoginBaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the activity being
     * destroyed, so an older instance finishing late does not clear a newer one.
     */
    public static VerificationCode instance;
    /**
     * Action ids come from enum ordinals; each is passed to the request post call and compared
     * again in processOtherResponse to route the reply.
     */
    public static final int VerificationCode_2 = ConstulInfo.ActionNet.VerificationCode.ordinal();
    public static final int cheakCode = ConstulInfo.ActionNet.cheakCode.ordinal();
    private Intent mIntent;
    private ImageButton backImg;
    private TextView title_name;
    private Button submit;
    private Button btn_getCode;
    private PhoneEditText edit_phone;
    private EditText edit_code;
    private EditText pwdEdit;
    /**
     * phone_num and code start empty so updateUI leaves the fields blank unless a saved instance
     * state supplied values.
     */
    private String phone_num = "";
    private String code = "";
    private String pwd;
    private RequestManager rmInstance;
    private LoadControler mLoadControler = null;
    private TimeCount timeCount;
    /**
     * Horizontal padding in pixels, reapplied after each background change on the get-code button
     * because setting a background drawable can replace the view's padding.
     */
    private int distance;
    /**
     * Stays null until a get-code reply parses; submit is refused while null, and it supplies
     * codeId, the retry limit, the SMS fallback destination and body, and the code to prefill.
     */
    private VerificationCodeModel verificationCode;
    private TextView textView_no_sms;
    /**
     * True while the password is masked; showHiddenResponse flips it together with the icon.
     */
    private boolean show = true;
    private SmsObserver smsObserver;
    /**
     * Set after the messaging app is launched by sendSMS and consumed by the next
     * SmsObserver.onChange, so only one provider change per launch fills the code.
     */
    private boolean isFormMexueRegister;
    private ImageView showHiddenImv;
    /**
     * Counts checkVerificationCode attempts for the current submit: reset to 1 in
     * submitClickResponse and raised on each errorType 0 reply.
     */
    private int recordRequestTimes = 1;
    private TextView tvPrivacyProtocol;
    private String[] asks;
    private String[] answers;
    private RegisterHelpDialog registerHelpDialog;
    /**
     * Action id for the login request; the addRegister request uses the literal 103, and both are
     * handled only by requestListener.
     */
    private static final int LOGIN = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The saved phone number and code are read before the views exist and are written into the
        // fields later by updateUI.
        if(savedInstanceState != null){
        	phone_num = savedInstanceState.getString(INPUT_PHONE_NUUMBER);
        	code = savedInstanceState.getString(INPUT_VERIFICATION_CODE);
        }
        setContentView(R.layout.verification_code);
        // Registers this activity on the application's activity stack.
        TsApplication.getAppInstance().getMfStacks().push(this);
        rmInstance = RequestManager.getInstance();
        mIntent = this.getIntent();
        initView();
        updateUI();
    }

    /**
     * Writes restored values into the fields; the text change fires MyTextWatcher, so the submit
     * state is recomputed too.
     */
    private void updateUI() {
    	if(!TextUtils.isEmpty(phone_num)){
    		edit_phone.setText(phone_num);
    	}
    	if(!TextUtils.isEmpty(code)){
    		edit_code.setText(code);
    	}
    }

    @SuppressLint("NewApi")
    private void initView() {
    	// Converts the dimension resource to whole pixels once for reuse in the button padding.
    	distance = (int) getResources().getDimension(R.dimen.mexue_8_dip);
    	asks = getResources().getStringArray(R.array.verification_code_help_ask);
    	answers = getResources().getStringArray(R.array.verification_code_help_answer);
        title_name = (TextView) this.findViewById(R.id.vice_title_name);
        title_name.setText(R.string.account_info);
        backImg = (ImageButton) this.findViewById(R.id.vice_title_back);
        backImg.setVisibility(View.VISIBLE);

        submit = (Button) findViewById(R.id.ver_submit);
        // The experience action only relabels the submit button here; checkCodeResult branches on
        // the same action later.
        if (mIntent.getAction().equals("action.experience")) {
            submit.setText(getResources().getString(R.string.experience));
        }
        edit_phone = (PhoneEditText) findViewById(R.id.ver_input_phone);
        edit_phone.addTextChangedListener(new MyTextWatcher());
        edit_code = (EditText) findViewById(R.id.ver_input_code);
        edit_code.addTextChangedListener(new MyTextWatcher());
        // When PhoneEditText reports that the number is complete, focus jumps to the code field.
        edit_phone.setInputCompleteListener(new PhoneEditText.InputCompleteListener() {
            @Override
            public void onComplete() {
                //自动切到验证码输入框
                if (edit_code != null) {
                	edit_code.requestFocus();
                }
            }
        });
        btn_getCode = (Button) findViewById(R.id.ver_get_code);
        pwdEdit = (EditText) this.findViewById(R.id.ver_input_pwd);
        showHiddenImv = (ImageView) this.findViewById(R.id.imv_show_hidden_pwd);
        TextView callPhoneTv = (TextView) this.findViewById(R.id.tv_call_phone);
        Button helpBtn = (Button) this.findViewById(R.id.btn_register_help);
        helpBtn.setVisibility(View.VISIBLE);
        // Submit starts disabled with the dimmed background; MyTextWatcher enables it once all
        // three fields have text.
        submit.setClickable(false);
        submit.setBackgroundResource(R.drawable.login_btn_focuesd);
        //隐私协议按钮
        tvPrivacyProtocol=(TextView)findViewById(R.id.tv_verification_code_protocol);
        submit.setOnClickListener(this);
        backImg.setOnClickListener(this);
        btn_getCode.setOnClickListener(this);
        pwdEdit.addTextChangedListener(new MyTextWatcher());
        showHiddenImv.setOnClickListener(this);
        showHiddenImv.setImageResource(R.drawable.hidden_pwd);
        // The password starts masked, matching show = true and the hidden_pwd icon set above.
        pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        
        callPhoneTv.setOnClickListener(this);
        helpBtn.setOnClickListener(this);
        textView_no_sms = (TextView) findViewById(R.id.sms_no_receiver);
        textView_no_sms.setOnClickListener(this);
        //绑定点击事件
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
    
    
    /**
     * One watcher class serves the phone, code and password fields; after any edit it recomputes
     * whether submit is enabled.
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            if (VerificationCode.this.isEnableSubmit()) {
                VerificationCode.this.enableSubmit();
            } else {
                VerificationCode.this.disableSubmit();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ver_submit:
                // Submit is disabled for two seconds: a background thread sleeps, then posts what
                // = 2 to handler, which makes the button clickable again on the UI thread. This
                // blocks double taps.
                submit.setClickable(false);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message msg = handler.obtainMessage();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                }).start();
                // The progress dialog is shown before validation; submitClickResponse dismisses it
                // on every path that does not send the check request.
                ShowDialog.showDialog(this, "LoginActivity");
                submitClickResponse();
                break;
            case R.id.tv_call_phone://联系客服
                String phoneN = this.getResources().getString(R.string.customer_service_phone_text);
                this.getCallDialog(phoneN);
                break;
            case R.id.ver_get_code:
                getCodeClickResponse();
                break;
            case R.id.sms_no_receiver:
                UMengUtils.onEvent(VerificationCode.this, "click_notReceivedMessage_33");
                // Offers sending an SMS instead when the code SMS never arrived; it does nothing
                // until a get-code reply exists.
                sendSMS();
                break;
            case R.id.imv_show_hidden_pwd:
                showHiddenResponse();
                break;
            case R.id.tv_verification_code_protocol:
                skipToPrivacyProtocol();
                break;
            case R.id.vice_title_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_register_help:
            	// The help dialog is built once from the ask and answer arrays and reused on later
            	// taps.
            	if(registerHelpDialog == null){
            		registerHelpDialog = new RegisterHelpDialog(VerificationCode.this, asks, answers);
            	}
            	registerHelpDialog.show();
            	break;
            default:
                break;
        }
    }
    /**
     * 跳转至隐私保护协议
     */
    private void skipToPrivacyProtocol() {
        // Opens a bundled asset page in the app's web view screen.
        WebViewLauncher.of(this)
                .setTitleName("隐私保护")
                .setUmengTag("register.privacy.protocol")
                .setUrl("file:///android_asset/agreement.html")
                .startCommonActivity();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Switches between plain and masked password display and swaps the icon; the cursor is then
     * put after the last character so typing continues at the end.
     */
    private void showHiddenResponse() {
        int pwdLength = pwdEdit.getText().length();
        if (show) {
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showHiddenImv.setImageResource(R.drawable.show_pwd);
            show = false;
        } else {
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showHiddenImv.setImageResource(R.drawable.hidden_pwd);
            show = true;
        }
        if (pwdLength > 0)
            pwdEdit.setSelection(pwdLength);
    }

    /**
     * Checks run in the order password, code, phone and stop at the first failure, so only one
     * toast appears; VerificationPhone also fills phone_num and userName. When the check request
     * is sent, the method returns early so the dialog stays up until the reply.
     */
    private void submitClickResponse() {
        recordRequestTimes = 1;
        // An APN type of -1 is treated as no network.
        if (NetUtils.getAPNType(getApplicationContext()) == -1) {
            StaticClass.showToast2(getApplicationContext(), "网络连接异常，请稍后重试");
        } else {
            if (VeridicationPwd() && VeridicationCode() && VerificationPhone()) {
                if (verificationCode != null) {
                    ShowDialog.showDialog(this, "VerificationCode");
                    registerRequest(code, verificationCode.getCodeId());
                    return;
                } else {
                    StaticClass.showToast2(getApplicationContext(), "请先尝试获取验证码");
                }
            }
        }
        ShowDialog.dismissDialog();
    }


    /**
     * The dialog cannot be cancelled, so the user must choose. Cancel posts experienceRegister
     * with no school id, while OK opens ChooseExperienceSchoolActivity carrying the phone number
     * and password.
     */
    private void showChooseClassDialog() {
        final SimpleDialog dialog = new SimpleDialog(this);
        dialog.setCancelable(false);
        Resources resources = getResources();
        dialog.setContent(resources.getString(R.string.choose_experience_class));
        dialog.setLeftButton(resources.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没选学校，走原来流程
                ShowDialog.showDialog(VerificationCode.this, "LoginActivity");
                requestExperienceWithoutSchoolId(null);
                dialog.dismiss();
            }
        });
        dialog.setRightButton(resources.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选学校，转向选学校界面
                Intent intent = new Intent(VerificationCode.this, ChooseExperienceSchoolActivity.class);
                intent.putExtra("username", phone_num);
                intent.putExtra("password", pwd);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The isClickable guard blocks a new request while the countdown runs. The 60000 ms timer with
     * 1000 ms ticks starts before the request is sent and is cancelled only by a successful code
     * check, so a failed request still waits out the minute.
     */
    private void getCodeClickResponse() {
        if (btn_getCode.isClickable() && VerificationPhone()) {
            if (NetUtils.getAPNType(getApplicationContext()) == -1) {
                StaticClass.showToast2(getApplicationContext(), "网络连接异常，请稍后重试");
            } else {
                UMengUtils.onEvent(this, "Register_messageAuthentication_33");
                btn_getCode.setClickable(false);
                timeCount = new TimeCount(60000, 1000);
                timeCount.start();
                btn_getCode.setTextColor(Color.argb(0xff, 0xce, 0xce, 0xce));
                btn_getCode.setBackgroundResource(R.drawable.btn_dark_line_box);
                btn_getCode.setPadding(distance, 0, distance, 0);
                volleyCode();
            }
        }
    }

    /**
     * Stores the field text in phone_num even when it is invalid. Only a number matching
     * StaticClass.telRegex also becomes the userName field that this class does not declare.
     */
    private boolean VerificationPhone() {
        phone_num = PhoneEditText.getText(edit_phone.getText());
        if (!phone_num.equals("")) {
            if (this.isMobileNO(phone_num)) {
                userName = phone_num;// 用户名为手机号
                return true;
            } else {
                StaticClass.showToast2(this, "请输入正确的手机号");
            }
        } else {
            StaticClass.showToast2(this, "请输入手机号");
        }
        return false;
    }

    /**
     * Only the length is checked. For example, "1234" and "123456" pass, while "12345" and an
     * empty field are rejected.
     */
    private boolean VeridicationCode() {
        code = PhoneEditText.getText(edit_code.getText());
        if (TextUtils.isEmpty(code) || (code.length() != 4 && code.length() != 6)) {
            StaticClass.showToast2(this, "请按短信内容输入正确的验证码");
            return false;
        }
        return true;
    }

    /**
     * The trimmed password must be 6 to 20 characters. For example, " abc12 " trims to 5
     * characters and is rejected. Character types are not checked, despite the toast text.
     */
    private boolean VeridicationPwd() {
        pwd = pwdEdit.getText().toString().trim();
        if (!pwd.equals("")) {
            if (pwd.length() >= 6 && pwd.length() <= 20) {
                password = pwd;
                return true;
            } else {
                StaticClass.showToast2(this, "请输入6-20位数字或字母密码");
            }
        } else {
            StaticClass.showToast2(this, "请输入密码");
        }
        return false;
    }

    /**
     * String.matches requires the whole number to match the regex, not just a part of it.
     */
    private boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            return mobiles.matches(StaticClass.telRegex);
        }
    }

    /**
     * onTick shows whole seconds by integer division. For example, 59400 ms remaining shows 59.
     * onFinish restores the button as a "retry verify" label.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            timeFinish("重新验证");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_getCode.setText((millisUntilFinished / 1000) + "秒后重试");
        }
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs on the UI
     * thread and can safely touch the submit button for the sleeper thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    submit.setClickable(true);
                    break;
            }
        }
    };

    /**
     * Restores the get-code button to its clickable blue look. Padding is reapplied because the
     * background swap can reset it.
     */
    private void timeFinish(String hint) {
        btn_getCode.setText(hint);
        btn_getCode.setClickable(true);
        btn_getCode.setTextColor(Color.argb(0xff, 0x61, 0xcb, 0xf5));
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

    /**
     * Only checks that the fields are non-empty; format rules are applied later by the validators
     * when submit is pressed.
     */
    private boolean isEnableSubmit() {
        if (PhoneEditText.getText(edit_phone.getText()).equals("") || edit_code.getText().toString().trim().equals("")
                || pwdEdit.getText().toString().trim().equals(""))
            return false;
        return true;
    }

    /**
     * The reply comes back to this activity as the listener, tagged VerificationCode_2, with a
     * 30-second timeout.
     */
    private void volleyCode() {
        RequestMap params = new RequestMap();
        params.put("m", "requestVerificationCode");
        params.put("phone", phone_num);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "register", params, this, false, 30000, 1, VerificationCode_2);
    }

    /**
     * Sends the typed code together with the codeId from the last get-code reply, so the server
     * can match it to that request.
     */
    private void registerRequest(String code, String codeId) {
        RequestMap params = new RequestMap();
        params.put("m", "checkVerificationCode");
        params.put("code", code);
        params.put("codeId", codeId);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "register", params, this, false, 30000, 1, cheakCode);
    }

    @Override
    protected void processOtherResponse(int actionId, String responseContent) {
        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(responseContent));
        if (actionId == VerificationCode_2) {
            processVerificationCode(gson, reader);
        } else if (actionId == cheakCode) {
            checkCode(gson, reader);
        } else if (actionId == experienceRegister) {
            processExperienceResponse(gson, reader, responseContent);
        }
    }

    /**
     * If parsing throws, the exception is only logged and verificationCode keeps its earlier
     * value. The no-SMS link is revealed after afterTime seconds (for example, 30 gives a 30000 ms
     * delay) unless it is already visible.
     */
    private void processVerificationCode(Gson gson, JsonReader reader) {
        try {
            verificationCode = gson.fromJson(reader, VerificationCodeModel.class);
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (verificationCode != null) {
            //显示点击收不到短信消息
            if (verificationCode.isShowNotReceive()) {
                int afterTime = verificationCode.getAfterTime();
                if (afterTime > 0) {//显示
                    if (textView_no_sms != null && textView_no_sms.getVisibility() != View.VISIBLE) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                textView_no_sms.setVisibility(View.VISIBLE);
                            }
                        }, afterTime * 1000);
                    }
                }
            }

            // Failure messages naming a teacher number or a parent-app account open a dialog whose
            // OK button closes the screen; any other failure is only a toast.
            if (!verificationCode.isSuccess()) {
                //弹框提示
                String msg = verificationCode.getMsg();
                if (msg.contains("教师号码")) {
                    showDialog(msg);
                } else if (msg.contains("家长端账号")) {
                    showDialog(msg);
                } else {
                    StaticClass.showToast2(this, verificationCode.getMsg());
                }
            }
        }
    }

    /**
     * Any exception, whether from parsing or from checkCodeResult, is reported through logingFail
     * as a network error.
     */
    private void checkCode(Gson gson, JsonReader reader) {
        try {
            GeneralMsg generalMsg = gson.fromJson(reader, GeneralMsg.class);
            checkCodeResult(generalMsg);
        } catch (Exception e) {
            e.printStackTrace();
            logingFail();
        }
    }

    /**
     * classSchoolId is added only when non-null; within this class it is always called with null.
     */
    private void requestExperienceWithoutSchoolId(String classSchoolId) {
        RequestMap params = new RequestMap();
        params.put("m", "experienceRegister");
        params.put("userName", phone_num);
        params.put("password", pwd);
        if (classSchoolId != null) {
            params.put("classSchoolId", classSchoolId);
        }
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "experience", params, this, false, 30000, 1, experienceRegister);
    }

    /**
     * The dialog has a single button, and pressing it finishes the activity.
     */
    private void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * On success, the register action posts addRegister and the experience action shows the school
     * dialog. Either way the countdown is cancelled and the get-code button reset.
     */
    private void checkCodeResult(GeneralMsg generalMsg) {
        if (generalMsg != null) {
            if (generalMsg.isSuccess()) {
                TsApplication.getInstance().setUserName(phone_num);
                if ("action.register".equals(mIntent.getAction())) {
                    RegisterBean registerBean = new RegisterBean();
                    registerBean.setUserName(PhoneEditText.getText(edit_phone.getText()));
                    registerBean.setPassword(PhoneEditText.getText(pwdEdit.getText()));
                    registerBean.setType(0);
                    
                    addRegister();
                } else if ("action.experience".equals(mIntent.getAction())) {
                    showChooseClassDialog();
                }
                if (timeCount != null) {
                    timeCount.cancel();
                }
                timeFinish(this.getResources().getString(R.string.get_verification_code));
                ShowDialog.dismissDialog();
            } else if (generalMsg.getErrorType() == 0) {
                recordRequestTimes++;
                if (verificationCode != null && recordRequestTimes <= verificationCode.getWaitTime()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            registerRequest(code, verificationCode.getCodeId());
                        }
                    }, 1000);
                    if (recordRequestTimes == verificationCode.getWaitTime()) {
                        StaticClass.showToast2(this, generalMsg.getMsg());
                        ShowDialog.dismissDialog();
                    }
                } else if (recordRequestTimes == 2) {
                    StaticClass.showToast2(this, generalMsg.getMsg());
                    ShowDialog.dismissDialog();
                }
            } else {
                //这地方通过errorType来判断验证码错误还是其他错误
                StaticClass.showToast2(this, generalMsg.getMsg());
                ShowDialog.dismissDialog();
            }
        }
    }

    /**
     * The pending request is cancelled after the back press so its reply does not arrive for a
     * closed screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
    }

    /**
     * The observer is registered once, on the whole SMS provider with descendants, and is removed
     * in onDestroy. The composer opens only when both the destination and the body are non-empty.
     * The flag is set even if no SMS app was found.
     */
    private void sendSMS() {
        if(verificationCode != null){
            if (smsObserver == null) {
                smsObserver = new SmsObserver(this, new Handler());
                this.getContentResolver().registerContentObserver(SMS_INBOX, true,
                        smsObserver);
            }
            String destNumber = verificationCode.getMmsDest();//接收短信的电话号码
            String mmsContent = verificationCode.getMmsContent();
            if (!TextUtils.isEmpty(destNumber) && !TextUtils.isEmpty(mmsContent)) {
                Uri smsToUri = Uri.parse("smsto:" + destNumber);
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", mmsContent);
                try {
                    startActivity(intent);
                }catch (ActivityNotFoundException e){
                    ToastUtil.showToast(this,getResources().getString(R.string.sendmessage_refuse));
                }
                isFormMexueRegister = true;
            }
        }
    }

    /**
     * Focus moves to the password field after the code has been filled in.
     */
    private void changeFoucus() {
        pwdEdit.setFocusable(true);
        pwdEdit.setFocusableInTouchMode(true);
        pwdEdit.requestFocus();
    }
    

    /**
     * Reacts to any SMS provider change, but only once per sendSMS launch. It returns the task to
     * the foreground on SDK above 11, fills in codePreSend, and then focuses the password field.
     * The Handler comes from the main thread, so view updates are allowed here.
     */
    private class SmsObserver extends ContentObserver {
        public SmsObserver(Context context, Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChang) {
            super.onChange(selfChang);
            if(isFormMexueRegister){
                isFormMexueRegister = false;
                ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
                if(Build.VERSION.SDK_INT > 11){
                    activityManager.moveTaskToFront(getTaskId(), 0);
                }
                if(verificationCode != null){
                    edit_code.setText(verificationCode.getCodePreSend());
                }
                changeFoucus();
            }
        }
    }


    /**
     * Cancelling the timer stops onTick from touching views after destruction; unregistering the
     * observer stops later SMS changes from reaching this activity.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        ShowDialog.dismissDialog();
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        if(smsObserver != null){
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }
    
    public static final String INPUT_PHONE_NUUMBER = "phoneNumber";
    public static final String INPUT_VERIFICATION_CODE = "inputVerificationCode";
    /**
     * Points at the root of the SMS provider rather than just the inbox, so any SMS change under
     * it triggers the observer.
     */
    private Uri SMS_INBOX = Uri.parse("content://sms/");
    /**
     * Saves phone_num and code as last read by the validators, which can lag behind the text
     * currently in the fields.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	outState.putString(INPUT_PHONE_NUUMBER, phone_num);
    	outState.putString(INPUT_VERIFICATION_CODE, code);
    	super.onSaveInstanceState(outState);
    }
    /** 添加新简单注册参数  */	
    private void addRegister() {
        RequestMap params = new RequestMap();
        params.put("m", "addRegister");
        params.put("userName", PhoneEditText.getText(edit_phone.getText()));//用户名
        params.put("password", PhoneEditText.getText(pwdEdit.getText()));//密码
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "registerSimple", params, requestListener, false, 30000, 1, 103);
    }
    
    
    /**
     * Logs in as the parent app type from Android, sending deviceAccount, a field not declared in
     * this class.
     */
    private void login() {
        RequestMap params = new RequestMap();
        params.put("m", "login");
        params.put("userName", PhoneEditText.getText(edit_phone.getText()));
        params.put("appType", "parent");
        params.put("password", PhoneEditText.getText(pwdEdit.getText()));
        params.put("device", "android");
        params.put("deviceAccount", deviceAccount);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "login", params, requestListener, false, 30000, 1, LOGIN);
    }
    
    /**
     * Every request failure and code-check exception lands here with the same network-error toast.
     */
    @Override
    protected void logingFail() {
    	DismissDialog();
    	StaticClass.showToast2(this, "网络连接异常，请稍后重试");
    }
    
    private void DismissDialog() {
    	ShowDialog.dismissDialog(this);
    }
    
    /**
     * Reached from requestListener after a successful login reply. A phone that fails the regex
     * goes to BindPhone. A reply with user info and a verified flag saves chat credentials, then
     * sends "false" to VerifiedPhone and anything else to startToMain. A missing verified flag
     * gives a login-failed toast.
     */
    @Override
    protected void loginSuccess() {
    	if (userInfoRes.isSuccess()) {
    		if(isMobileNO(phone_num)){
    			saveUserName();
    			PrefUtil.saveUserVersionCode(this, userInfoRes.getGradeCode());
    			if (userInfoRes.getUserInfo() != null && userInfoRes.getUserInfo().size() != 0) {
    				MixpanelUtil.MixpanelIdentify(this, userInfoRes);
    				MixpanelUtil.MixpanelRegiste(this, userInfoRes);
    				if (userInfoRes.getVerified() != null) {
    					saveChatInfo();
    					boolean isChatRegit = userInfoRes.isEaseRegister();
    					if (userInfoRes.getVerified().equals("false")) {
    						DismissDialog();
    						Intent intent = new Intent(this, VerifiedPhone.class);
    						intent.putExtra("phone", phone_num);
    						intent.putExtra("password", pwd);
    						intent.putExtra("isChatSelect", isChatRegit);
    						startActivity(intent);
    						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    					} else {
    						DismissDialog();
    						startToMain();
    					}
    				} else {
    					DismissDialog();
    					StaticClass.showToast2(this, this.getResources().getString(R.string.Login_failed));
    				}
    			} else {
    				DismissDialog();
    				if (userInfoRes.getVerified() != null) {
    					userInfoRes.getVerified().equals("false");
    				} else {
    					StaticClass.showToast2(this, this.getResources().getString(R.string.logining_failed));
    				}
    			}
    		}else{
    			DismissDialog();
    			Intent intent = new Intent(this,BindPhone.class);
    			startActivity(intent);
    			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    		}
    	} else {
    		DismissDialog();
    		StaticClass.showToast2(this, userInfoRes.getMsg());
    	}
    }
    
    /**
     * Stores the phone number and password as the saved user in shared preferences.
     */
    private void saveUserName() {
    	UserEntity user = new UserEntity();
    	user.setPassword(pwd);
    	user.setUserName(phone_num);
    	SharedPreUtil.getInstance().putUser(user);
    }

    private void saveChatInfo() {
        PrefUtil.saveChatNum(this, userInfoRes.getEaseNo());
        PrefUtil.saveChatPass(this, userInfoRes.getEasePassword());
    }
    /**
     * 开启主页面
     */
    private void startToMain() {
        XGPushUtils.registerPush(getApplicationContext(), deviceAccount);
        SharedPreUtil.getInstance().putAutomatic(true);
    	Intent intent = new Intent(this, SelectLoginOrReg.class);
    	intent.putExtra("register", true);
    	startActivity(intent);
    	overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    	finish();
    }
    
    /**
     * Handles only LOGIN and 103. The dialog is dismissed on every success, and replies that fail
     * JSON validation are otherwise ignored. A single Gson instance is reused for all replies.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() { // 请求监听
                @Override
                public void onRequest() {

                }

                Gson gson = new Gson();

                @Override
                public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
                	ShowDialog.dismissDialog();
                	JsonValidator jsonVal = new JsonValidator();
                	boolean isJson = jsonVal.validate(response);
                	if(isJson){
                		JsonReader reader = new JsonReader(new StringReader(response));
                		if (actionId == LOGIN) {
                			try {
                				// On a parse failure userInfoRes is cleared and a toast shown, so
                				// the statistics below record "false".
                				userInfoRes = gson.fromJson(reader, UserInfoRes.class);
                			} catch (Exception e) {
                				e.printStackTrace();
                				userInfoRes = null;
                				StaticClass.showToast2(VerificationCode.this, getResources().getString(R.string.Login_failed));
                			}
                			
                			String isLogiScu = "false";
                			if (userInfoRes != null) {
                				// Class info is stored from any parsed reply, even an unsuccessful
                				// one; user info and deviceAccount are saved only on success.
                				UserInfoSP.pullUserClassInfo(VerificationCode.this, response);
                				TsApplication.getAppInstance().setFirstLogin("true".equalsIgnoreCase(userInfoRes.getIfFirstLogin()));
                				if (userInfoRes.isSuccess()) {
                					UserInfoSP.pullUserInfo(VerificationCode.this, response);
                					deviceAccountPre.edit().putString("deviceAccount", deviceAccount).commit();
                					isLogiScu = "true";
                					loginSuccess();
                				} else {
                					DismissDialog();
                					// A "noChild" code opens NoChildDialog with the credentials;
                					// an exception while showing it is only logged.
                					if("noChild".equals(userInfoRes.getCode())){
                						try{
                						NoChildDialog noChildDialog = NoChildDialog.newInstance(userInfoRes.getMsg(), phone_num, pwd);
                						noChildDialog.show(getSupportFragmentManager(), "nochild");
                						}catch(Exception e){
                							e.printStackTrace();
                						}
                					}else{
                						StaticClass.showToast2(VerificationCode.this, userInfoRes.getMsg());
                					}
                				}
                				
                			}
                			// Each LOGIN reply that passed JSON validation reports its outcome to
                			// the statistics helper.
                			UmengStatistics.UmengParam(VerificationCode.this, "result", "login_getToken", isLogiScu);
                		}else if (actionId == 103) {
                			AddRegisterBean addRegisterBean = null;
                			try {
                				addRegisterBean = gson.fromJson(reader, AddRegisterBean.class);
                			} catch (Exception e) {
                				e.printStackTrace();
                			}
                			// A successful registration immediately logs in with the same phone
                			// and password; anything else, including a parse failure, shows a
                			// registration-failed toast.
                			if (addRegisterBean != null && addRegisterBean.isSuccess()) {
                				login();
                			} else {
                				StaticClass.showToast2(VerificationCode.this, "注册失败，请稍后重试");
                			}
                		} 
                	}
                }

                @Override
                public void onError(String errorMsg, String url, int actionId) {
                	// Both request types report failure the same way, through logingFail.
                	logingFail();
                }
            };
}
