/*
 * Resets the password for the phone number passed in the intent extra "phone". Submit trims both
 * password fields, requires them to match and to be 6 to 20 characters long, records an analytics
 * event and posts resetPwd. On a successful reply, the phone is stored as the user name with an
 * empty password, and the app restarts at SelectLoginOrReg with a cleared task. A failed reply
 * shows the server message instead.
 */
package com.belneren.mexue.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.registration.VerificationCodeModel;
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.StaticClass;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码
 */
public class FillNewPassword extends BaseActivity {

    private TextView title;
    private EditText again_inout_password;
    private EditText input_password;
    private ImageButton back;
    private Button submit;
    private String phone;
    private String new_password;
    private String again_new_password;
    private RequestManager rmInstance;
    private LoadControler mLoadControler;
    /**
     * Enum ordinal used as the action id to match replies in requestListener.
     */
    private static final int resetPwd = ConstulInfo.ActionNet.resetPwd.ordinal();
    private VerificationCodeModel verificationCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fill_new_password);
        rmInstance = RequestManager.getInstance();
        // The number the password is reset for. It is read once here and later sent as userName
        // and stored as the saved user name.
        phone = getIntent().getStringExtra("phone");
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.vice_title_name);
        title.setText(R.string.fretrieve_password);
        back = (ImageButton) findViewById(R.id.vice_title_back);
        submit = (Button) findViewById(R.id.new_password_submit);
        input_password = (EditText) findViewById(R.id.input_new_password);
        again_inout_password = (EditText) findViewById(R.id.again_input_new_password);

        back.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.new_password_submit:
                if (Validate()) {
                    Map<String, String> map = new HashMap<>();
                    // The analytics event carries the 家长 tab attribute and is recorded only after
                    // validation passes, just before the request is sent.
                    map.put("tab", "家长");
                    UMengUtils.onEvent(this, "forget_password_nextstep_33", map);
                    volleyCode();
                }
                break;
            case R.id.vice_title_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;

            default:
                break;
        }
    }

    private boolean Validate() {
        new_password = input_password.getText().toString().trim();
        again_new_password = again_inout_password.getText().toString().trim();
        // Equality is checked first, so mismatched input gets the mismatch toast even when too
        // short. Matching input of, for example, 5 characters after trimming gets the length
        // toast, while 6 to 20 characters pass.
        if (new_password.equals(again_new_password)) {
            if (new_password.length() < 6 || new_password.length() > 20
                    || again_new_password.length() < 6 || again_new_password.length() > 20) {
                StaticClass.showToast2(FillNewPassword.this, getResources().getString(R.string.input_password_length));
            } else {
                return true;
            }
        } else {
            StaticClass.showToast2(FillNewPassword.this, getResources().getString(R.string.two_password_no));
        }
        return false;
    }


    private void volleyCode() {
        RequestMap params = new RequestMap();
        params.put("m", "resetPwd");
        params.put("userName", phone);
        // Both entries are sent, so the server receives the confirmation value as well as the new
        // password.
        params.put("oneNewPwd", new_password);
        params.put("twoNewPwd", again_new_password);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "userInfo", params, requestListener, false, 30 * 1000, 1, resetPwd);
    }
    /**
     * 网络请求接口回调
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            Log.v("http result", response);
            JsonValidator jsonValidator = new JsonValidator();
            boolean isJson = jsonValidator.validate(response);
            if (isJson) {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(response));
                // Only resetPwd replies are handled here; other action ids are ignored.
                if (actionId == resetPwd) {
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
                        // On success, the saved user is overwritten with the phone number and an
                        // empty password.
                        if (verificationCode.isSuccess()) {
                            UserEntity user = new UserEntity();
                            user.setUserName(phone);
                            user.setPassword("");
                            SharedPreUtil sharedPreUtil = SharedPreUtil.getInstance();
                            sharedPreUtil.putUser(user);
                            StaticClass.showToast2(FillNewPassword.this, getResources().getString(R.string.password_set_success));
                            // This screen is finished before SelectLoginOrReg is started with a
                            // cleared task, which leaves only that screen.
                            FillNewPassword.this.finish();
                            startLoginActivity();
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        } else {
                            StaticClass.showToast2(FillNewPassword.this, verificationCode.getMsg());
                        }
                    }
                }

            } else {
                // Replies that are not JSON are reported as a network failure.
                logingFail();
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // Errors are reported only for resetPwd; errors from other action ids are ignored.
            if (actionId == resetPwd) {
                logingFail();
            }
        }
    };
    private void logingFail() {
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK removes every earlier activity from the back stack.
     */
    private void startLoginActivity() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(this, SelectLoginOrReg.class);
        startActivity(intent);
    }
}
