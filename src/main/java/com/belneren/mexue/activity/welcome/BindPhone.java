/*
 * Lets a user with a stored token bind a new phone number in two server round trips. The get-code
 * button checks the number against StaticClass.telRegex and posts a sendPhoneCode request. A
 * successful reply stores the returned code in getCode and starts a 60-second TimeCount that locks
 * the button. Typing a six-character code enables submit, which compares the code with getCode and
 * posts modifyPhone with the stored token and user ids. Both requests share one listener that
 * routes replies by action id. A successful rebind clears the saved login, stores the new number
 * as the user name and restarts at SelectLoginOrReg.
 */
package com.belneren.mexue.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.model.registration.VerificationCodeModel;
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.StaticClass;

import java.io.StringReader;
import java.util.Map;

/**
 * ChangePhone
 */
public class BindPhone extends BaseActivity {

    private TextView title_name;
    private TextView verified_phone_toast;
    private ImageButton back;
    private EditText edit_phone;
    private EditText edit_code;
    private Button btn_getCode;
    private Button submit;
    private CharSequence temp;
    /**
     * Horizontal padding in pixels. TimeCount reapplies it after each background change, because
     * setting a background drawable can replace the view's padding.
     */
    private int distance;
    private TimeCount time;
    /**
     * Set by VerificationPhone only when a code is requested. The text watcher, volleyModifyPhone
     * and saveUserName read this value rather than the phone field, so later edits to the phone
     * box are not sent unless a new code is requested.
     */
    private String phone_num = "";
    private String code = "";
    /**
     * Holds the code from the last successful sendPhoneCode reply. VeridicationCode compares the
     * typed code with it before modifyPhone is sent.
     */
    private String getCode = "";
    /**
     * Blocks repeat code requests. It is cleared when a request is sent, and set again when the
     * countdown ends or the request fails.
     */
    private boolean isClickable = true;
    private VerificationCodeModel verificationCode;
    private GeneralMsg generalMsg;
    /**
     * Enum ordinals serve as action ids, so the shared requestListener can tell which request a
     * reply belongs to.
     */
    private static final int VerificationCode = ConstulInfo.ActionNet.VerificationCode.ordinal();
    private static final int modifyPhone = ConstulInfo.ActionNet.modifyPhone.ordinal();
    private RequestManager rmInstance;

    private LoadControler mLoadControler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification_pwd);
        rmInstance = RequestManager.getInstance();
        SharedPreUtil.initSharedPreference(this);
        initView();
        // A total of 60 000 ms with 1 000 ms ticks gives the 60-second resend lock. The timer is
        // started only after a successful code reply.
        time = new TimeCount(60000, 1000);
    }

    private void initView() {
        distance = (int) getResources().getDimension(R.dimen.mexue_8_dip);
        title_name = (TextView) findViewById(R.id.vice_title_name);
        title_name.setText(R.string.binding_phone);
        back = (ImageButton) findViewById(R.id.vice_title_back);
        submit = (Button) findViewById(R.id.ver_submit);
        edit_phone = (EditText) findViewById(R.id.ver_input_phone);
        edit_code = (EditText) findViewById(R.id.ver_input_code);
        btn_getCode = (Button) findViewById(R.id.ver_get_code);
        // The divider and the password row are hidden because this screen reuses the
        // verification_pwd layout for just the phone number and the code.
        View viewLine = findViewById(R.id.view_line);
        viewLine.setVisibility(View.GONE);
        RelativeLayout rePwd = (RelativeLayout) findViewById(R.id.re_pwd);
        rePwd.setVisibility(View.GONE);
        // Submit starts disabled. The text watcher enables it once a six-character code is typed
        // after a phone number has been read.
        submit.setClickable(false);
        submit.setBackgroundResource(R.drawable.login_btn_focuesd);

        verified_phone_toast = (TextView) findViewById(R.id.ver_first_login_toast);
        verified_phone_toast.setVisibility(View.VISIBLE);
        verified_phone_toast.setText(getResources().getString(R.string.replace_user_name_hint));
        submit.setText(getResources().getString(R.string.complete));
        submit.setClickable(false);

        TextView callPhoneTv = (TextView) findViewById(R.id.tv_call_phone);
        submit.setOnClickListener(this);
        back.setOnClickListener(this);
        btn_getCode.setOnClickListener(this);
        edit_code.addTextChangedListener(textWatcher);
        callPhoneTv.setOnClickListener(this);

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
        // Cancel the countdown so its callbacks do not update the button after the activity is
        // gone.
        time.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 完成提交验证码
            case R.id.ver_submit:
                // isClickable() reflects the text watcher's state, so submit does nothing until
                // exactly six characters are present. The typed code must also equal getCode.
                if (submit.isClickable() && VeridicationCode()) {
                    volleyModifyPhone();
                }
                break;
            case R.id.tv_call_phone:
                String phoneN = getResources().getString(R.string.customer_service_phone_text);
                getCallDialog(phoneN);
                break;
            // 获取验证码
            case R.id.ver_get_code:
                if (isClickable && VerificationPhone()) {
                    // Clearing an earlier code fires the watcher, which disables submit again
                    // until the new code is typed.
                    if (!edit_code.getText().toString().trim().equals("")) {
                        edit_code.setText("");
                    }
                    volleyCode();
                    // Lock at once, so that taps made before the reply or the countdown cannot
                    // send a second request.
                    isClickable = false;
                }
                break;
            case R.id.vice_title_back:
                closeActivity2();
                break;
            default:
                break;
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK drops the whole back stack, leaving SelectLoginOrReg as the only
     * activity. Both the title back button and the hardware back key use this path.
     */
    private void closeActivity2() {
        Intent intent = new Intent();
        intent.setClass(BindPhone.this, SelectLoginOrReg.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /*
     * 电话的验证
     */
    private boolean VerificationPhone() {
        // The trimmed number is stored in phone_num even when the check below fails, so an invalid
        // number still makes phone_num non-empty for the text watcher.
        phone_num = edit_phone.getText().toString().trim();
        if (!phone_num.equals("")) {
            if (isMobileNO(phone_num)) {
                return true;
            } else {
                StaticClass.showToast2(BindPhone.this, getResources().getString(R.string.please_input_right_phone));
            }
        } else {
            StaticClass.showToast2(BindPhone.this, getResources().getString(R.string.please_input_phone));
        }
        return false;
    }

    /*
     * 验证码的验证
     */
    private boolean VeridicationCode() {
        code = edit_code.getText().toString().trim();
        if (!code.equals("")) {
            // Exact string match against the code from the last successful sendPhoneCode reply.
            // The field is trimmed first, so surrounding spaces are ignored.
            if (code.equals(getCode)) {
                return true;
            } else {
                StaticClass.showToast2(BindPhone.this, getResources().getString(R.string.verification_code_not_right));
            }
        } else {
            StaticClass.showToast2(BindPhone.this, getResources().getString(R.string.please_input_verification_code));
        }
        return false;
    }

    /*
     * 判断手机号规则
     *
     * @param 传入手机号
     * @return boolean
     */
    private boolean isMobileNO(String mobiles) {
        // Empty or null input fails without running the regex.
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(StaticClass.telRegex);
    }

    private void volleyCode() {
        RequestMap params = new RequestMap();
        params.put("m", "sendPhoneCode");
        params.put("phone", phone_num);
        params.put("templateCode", "17767");
        params.put("isNewPhone", "yes");
        // Posted with a 30-second timeout and the VerificationCode action id. The LoadControler is
        // kept so onBackPressed can cancel it.
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "common", params, requestListener, false, 30 * 1000, 1, VerificationCode);
    }

    /**
     * 修改绑定手机号
     */
    private void volleyModifyPhone() {
        // The token, user id and sub-user id come from ConstulTokenUserid. code and phone_num were
        // captured earlier by VeridicationCode and VerificationPhone.
        String token = ConstulTokenUserid.getToken(this);
        String userId = ConstulTokenUserid.getUserId(this);
        String subUserId = ConstulTokenUserid.getSubUserId(this);
        RequestMap params = new RequestMap();
        params.put("m", "modifyPhone");
        params.put("newPhone", phone_num);
        params.put("userId", userId);
        params.put("subUserId", subUserId);
        params.put("token", token);
        params.put("phoneCode", code);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "userInfo", params, requestListener, false, 30 * 1000, 1, modifyPhone);
    }

    /**
     * Drives the resend lock on the get-code button. Each tick keeps it disabled and grey, and the
     * finish restores the blue re-verify state.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            isClickable = true;
            btn_getCode.setText(getResources().getString(R.string.re_verification));
            btn_getCode.setClickable(true);
            btn_getCode.setTextColor(Color.argb(255, 97, 203, 245));
            btn_getCode.setBackgroundResource(R.drawable.btn_blue_line_box);
            btn_getCode.setPadding(distance, 0, distance, 0);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            isClickable = false;
            btn_getCode.setClickable(false);
            // Integer division shows whole seconds. For example, 59 999 ms left gives 59 followed
            // by the regain text.
            btn_getCode.setText(millisUntilFinished / 1000
                    + getResources().getString(R.string.regain));
            btn_getCode.setTextColor(Color.argb(255, 206, 206, 206));
            btn_getCode.setBackgroundResource(R.drawable.btn_dark_line_box);
            btn_getCode.setPadding(distance, 0, distance, 0);
        }
    }

    /**
     * 监听验证码文本输入改变正在的状态
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged runs before afterTextChanged, so temp holds the current text when its
            // length is checked below.
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Acts only once phone_num has been set by a code request; before that, submit stays
            // disabled whatever is typed. Exactly six characters enable it: 123456 enables submit,
            // while 12345 or 1234567 disable it.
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
    /**
     * 网络请求接口回调
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            Log.v("http result", url);
            JsonValidator jsonValidator = new JsonValidator();
            boolean isJson = jsonValidator.validate(response);
            if (isJson) {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(response));
                if (actionId == VerificationCode) {
                    // Reset before parsing, so a failed parse is not mistaken for the previous
                    // reply.
                    verificationCode = null;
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
                        // Anything other than TRUE, including null, counts as failure and unlocks
                        // the button with the server message.
                        if (Boolean.TRUE.equals(verificationCode.isSuccess())) {
                            // The countdown starts only here, so between the request and the reply
                            // the button stays locked without showing a timer.
                            getCode = String.valueOf(verificationCode.getCode());
                            time.start();
                        } else {
                            isClickable = true;
                            StaticClass.showToast2(BindPhone.this, verificationCode.getMsg());
                        }
                    } else {
                        isClickable = true;
                        logingFail();
                    }
                } else if (actionId == modifyPhone) {
                    try {
                        generalMsg = gson.fromJson(reader, GeneralMsg.class);
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (generalMsg != null) {
                        if (generalMsg.isSuccess()) {
                            StaticClass.showToast2(BindPhone.this, getResources().getString(R.string.modify_userName_success));
                            SharedPreferences sp = getSharedPreferences(
                                    "user", Context.MODE_PRIVATE);
                            // The saved user preferences are wiped and the automatic flag is
                            // turned off before the new number is saved as the user name.
                            sp.edit().clear().commit();
                            SharedPreUtil.getInstance().putAutomatic(false);
                            saveUserName();
                            Intent intent = new Intent(BindPhone.this, SelectLoginOrReg.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.in_from_right,
                                    R.anim.out_to_left);
                        } else {
                            StaticClass.showToast2(BindPhone.this, generalMsg.getMsg());
                        }
                    }else {
                        logingFail();
                    }
                }
            } else {
                // A non-JSON reply to the code request unlocks the button so the user can retry.
                if (actionId == VerificationCode) {
                    isClickable = true;
                }
                logingFail();
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // A failed code request also unlocks the get-code button. A failed modifyPhone only
            // shows the toast.
            if (actionId == VerificationCode) {
                isClickable = true;
            }
            logingFail();
        }
    };

    /**
     * Writes the new number and the fixed password value "1" to both TsApplication and
     * SharedPreUtil.
     */
    private void saveUserName() {
        TsApplication.getInstance().setUserName(phone_num);
        TsApplication.getInstance().setPassword("1");
        UserEntity user = new UserEntity();
        user.setPassword("1");
        user.setUserName(phone_num);
        SharedPreUtil.getInstance().putUser(user);
    }

    private void logingFail() {
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels the request in flight, if there is one, after the default back handling has run.
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through closeActivity2, which replaces the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity2();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
