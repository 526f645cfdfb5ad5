/*
 * Shows the post-registration screen and, when the submit button is tapped, signs the newly
 * registered account in. It clears any earlier session, posts the registered user name and
 * password to the login API, and routes the JSON reply through requestListener. A successful reply
 * is saved and handed to loginSuccess, which chooses the next screen: phone binding, phone
 * verification, a no-class notice or the main screen. The main screen may first wait for a
 * chat-server login on a background thread. Chat-login failures are reported to the statistics and
 * API endpoints but still lead to the main screen. The parsed reply, userInfoRes, and the intent's
 * registerBean are shared state that the later steps all read.
 */
package com.belneren.mexue.activity.registration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.welcome.BindPhone;
import com.belneren.mexue.activity.welcome.VerifiedPhone;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.CustomStaticsUtils;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.mexue.util.UserInfoSP;
import com.belneren.mexue.util.XGPushUtils;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.mexue.vollbean.UserInfoRes;
import com.belneren.mexue.widge.dialog.NoChildDialog;
import com.belneren.mexue.widge.dialog.RegiserNotDialog;
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import java.io.StringReader;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 注册成功页面
 * 返回键不可回退
 */
public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 注册成功
     */
    private Button ver_submit;
    /**
     * Action id passed with the login request and compared in requestListener.onSuccess, so that
     * only login replies are parsed as UserInfoRes.
     */
    private static final int LOGIN = 11;
    private UserInfoRes userInfoRes;
    /**
     * Push device account sent with the login request. It is stored in the "initXG" preferences
     * only after a successful login and registered for push in startToMain.
     */
    private String deviceAccount = "";
    private SharedPreferences  deviceAccountPre;
    private LoadControler mLoadControler = null;
    private RequestManager rmInstance;
    private RegisterBean registerBean;
    private TextView contentView;
    private static final int WelcomLogin = ConstulInfo.ActionNet.LoginFir.ordinal();
    /**
     * Action id of the chat-login failure report. requestListener checks it so that a failed
     * report does not show the generic network error.
     */
    private static final int HuanXinLoginFail = ConstulInfo.ActionNet.HuanXinLoginFail.ordinal();
    private Dialog dialog ;
    private String mOldUserName;
    private String currentUsername;
    private String currentPassword;
    /**
     * Set to true before each chat login; the chat callbacks return early when it is false.
     */
    private boolean progressShow;
    /**
     * Count of chat-login errors. onClick resets it to 0 on every submit and the chat error
     * callback increments it.
     */
    private int mHuanLogCount = 0;
    private String noChild="noChild";

    /**
     * Builds the launch intent. The "register" extra key must match the one onCreate reads, or
     * registerBean is null there.
     */
    public static Intent getIntent(Context context, RegisterBean registerBean) {
        Intent intent = new Intent(context, RegisterSuccessActivity.class);
        intent.putExtra("register", registerBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);

        findViewById(R.id.vice_title_back).setVisibility(View.GONE);
        ver_submit = (Button) findViewById(R.id.ver_submit);
        findViewById(R.id.vice_title_name).setVisibility(View.GONE);
        rmInstance = RequestManager.getInstance();

        contentView = (TextView) findViewById(R.id.content);

        // The intent must carry a RegisterBean; isSystem chooses between the formal-user text and
        // the open-school-user text.
        registerBean = (RegisterBean) getIntent().getSerializableExtra("register");
        if(registerBean.isSystem()) {
            contentView.setText("您已注册成为星学的正式用户，点击开启星学，让我们与你一起共同成长吧。");
        } else {
            contentView.setText("您已注册成为星学开放学校用户，可使用星学部分基础功能。如需成为正式用户，请邀请班主任加入吧！");
        }

        // 信鸽推送的设备账号
        deviceAccountPre = getSharedPreferences("initXG", Context.MODE_PRIVATE);
        // A fresh random id is made each time the screen is created, so every login from this
        // screen sends a new device account.
        deviceAccount = "XGAPV2:" + UUID.randomUUID().toString();

        ver_submit.setOnClickListener(this);
        findViewById(R.id.call_btn).setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ver_submit :
                // The button stays disabled until the thread below posts message 2 to the handler
                // about two seconds later, which limits repeated taps.
                ver_submit.setClickable(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000) ;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message msg = handler.obtainMessage() ;
                        msg.what = 2 ;
                        handler.sendMessage(msg) ;
                    }
                }).start();
                //弹出提示框
                ShowDialog.showDialog(this, "LoginActivity");
                // Clears the stored session, push registration and cached user data before the new
                // login, so the reply's data is saved over an empty state.
                exit();
                login() ;
                // Reset here because a new login starts a new chat-login sequence whose error
                // callback counts from zero.
                mHuanLogCount = 0 ;
                break ;

            case R.id.call_btn :
                String phoneN = getResources().getString(R.string.customer_service_phone_text) ;
                getCallDialog(phoneN) ;
                break ;

            case R.id.vice_title_back:
                finish();
                break;
        }
    }

    /**
     * Posts with LOGIN as the action id and a 30-second timeout; the reply arrives in
     * requestListener.onSuccess or onError.
     */
    private void login() {
        RequestMap params = new RequestMap();
        params.put("m", "login");
        params.put("userName", registerBean.getUserName());
        params.put("appType", "parent");
        params.put("password", registerBean.getPassword());
        params.put("device", "android");
        params.put("deviceAccount", deviceAccount);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "login", params, requestListener, false, 30 * 1000, 1, LOGIN);
    }

    /**
     * Used for login network errors and for replies that are not JSON, but not when the failed
     * request was the chat-failure report.
     */
    private void logingFail(){
        DismissDialog();
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
    }

    /**
     * 关闭加载框
     */
    private void DismissDialog() {
        ShowDialog.dismissDialog(this);
    }

    /**
     * 进入主页面
     */
    private void startToMain() {
        // Registers push with the same device account that the successful login stored.
        XGPushUtils.registerPush(getApplicationContext(), deviceAccount);
        // Turns automatic login back on, since exit() switched it off before the login request.
        SharedPreUtil.getInstance().putAutomatic(true);
        Intent intent1 = new Intent(RegisterSuccessActivity.this, MainActivity.class);
        intent1.putExtra("aty", "login");
        intent1.putExtra("register",true);
        startActivity(intent1);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    /**
     * 没有孩子提示
     */
    private void noClassDialog() {
        View diaView = View.inflate(this, R.layout.reminder_dialog, null);
        final Dialog dialog;
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(diaView);

        dialog.show();
        diaView.findViewById(R.id.reminder_delect_cancel).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
    }
    /**
     * 保存用户数据
     * */
    private void saveUserName(){
        TsApplication.getInstance().setUserName(registerBean.getUserName());
        TsApplication.getInstance().setPassword(registerBean.getPassword());
        UserEntity user=new UserEntity();
        user.setPassword(registerBean.getPassword());
        user.setUserName(registerBean.getUserName());
        SharedPreUtil.getInstance().putUser(user);
    }

    /**
     * 发送统计的请求
     * @param response 错误码
     * @param error 错误信息
     * @param function 统计标签
     */
    public synchronized void sendCustomStatstic(String response,String error,String function){

        if (rmInstance == null) {
            rmInstance = RequestManager.getInstance();
        }

        RequestMap requestMap = CustomStaticsUtils.getCustomStatstic(this, response, " onError", " SelectAcitity ", error, function, "");
        try {
            mLoadControler = rmInstance.post(Constants.LOGURL, requestMap, null, false, 30 * 1000, 0, 16385);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录环信服务器失败，调用volley传输失败至服务器数据
     */
    private void initHuanFailVolley(int code, String message) {
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        String userId = sp.getString("userId", "");
        RequestMap params = new RequestMap();
        params.put("userId", userId);
        params.put("easeNo", currentUsername);
        params.put("type", code + " " + message);
        params.put("m", "addEasemobData");
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "login", params, requestListener, false, 30 * 1000, 1, HuanXinLoginFail);
    }

    /**
     * Any EaseMobException is thrown to the chat login success callback, whose catch block logs
     * the chat session out and still opens the main screen.
     */
    private void processContactsAndGroups() throws EaseMobException {
        List<String> usernames = EMContactManager.getInstance().getBlackListUsernamesFromServer();
        EMContactManager.getInstance().saveBlackList(usernames);
        EMGroupManager.getInstance().getGroupsFromServer();
    }

    // 登录成功后根据用户信息跳转
    private void loginSuccess() {
        // Called only after requestListener has parsed userInfoRes and found it successful, so the
        // else branch at the end shows the reply's message only when called in another way.
        if (userInfoRes.isSuccess()) {

            // A user name that fails the phone-number pattern goes to phone binding instead of the
            // main flow.
            if (isMobileNO(registerBean.getUserName())) {
                saveUserName();
                PrefUtil.saveUserVersionCode(this, userInfoRes.getGradeCode());
                // With no user info, a "false" verified flag shows the no-class dialog through
                // handler message 1. A missing flag shows a login-failed toast, and any other
                // value only closes the loading dialog.
                if (userInfoRes.getUserInfo() == null || userInfoRes.getUserInfo().size() == 0) {
                    DismissDialog();
                    if (userInfoRes.getVerified() != null) {
                        if (userInfoRes.getVerified().equals("false")) {
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    } else {
                        StaticClass.showToast2(this, getResources().getString(R.string.logining_failed));
                    }


                } else {
                    MixpanelUtil.MixpanelIdentify(this, userInfoRes);
                    MixpanelUtil.MixpanelRegiste(this, userInfoRes);
                    // A reply with user info but no verified flag counts as a failed login.
                    if (userInfoRes.getVerified() != null) {
                        //保存环信,环信密码
                        saveChatInfo();
                        boolean isChatRegit = userInfoRes.isEaseRegister();

                        // An unverified phone goes to VerifiedPhone with the credentials and the
                        // chat-registration flag, so that screen can continue the login.
                        if (userInfoRes.getVerified().equals("false")) {
                            DismissDialog();
                            Intent intent = new Intent(this, VerifiedPhone.class);
                            intent.putExtra("phone", registerBean.getUserName());
                            intent.putExtra("password", registerBean.getPassword());
                            intent.putExtra("isChatSelect", isChatRegit);
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        } else {
                            // The chat login runs only when the account has a chat registration
                            // and the chat SDK started up; otherwise the main screen opens at
                            // once.
                            if (isChatRegit && TsApplication.getInstance().isHXInitSucess()) {
                                loginHuanXin();
                            } else {
                                DismissDialog();
                                startToMain();
                            }
                        }
                    } else {
                        DismissDialog();
                        StaticClass.showToast2(this, getResources().getString(R.string.Login_failed));
                    }
                }
            } else {
                DismissDialog();
                Intent intent = new Intent(this, BindPhone.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        } else {
            DismissDialog();
            StaticClass.showToast2(this, userInfoRes.getMsg());
        }
    }

    /**
     * Shared listener for the login request and the chat-failure report; actionId tells the two
     * replies apart.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        Gson gson = new Gson();
        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String result, Map<String, String> headers, String url, final int actionId) {

            // 响应内容含登录凭据，只记录地址
            Log.v("http result", url);
            ShowDialog.dismissDialog();
            JsonValidator jsonVal = new JsonValidator();
            // A reply that is not JSON is treated as a failure: a network-error toast unless it
            // came from the chat-failure report, then a "registration failed" toast.
            boolean isJson = jsonVal.validate(result);
            if (isJson) {
                JsonReader reader = new JsonReader(new StringReader(result));
                if (actionId == LOGIN) {
                    try {

                        // A parse exception leaves userInfoRes null, so the block below is skipped
                        // and the statistics event records "false".
                        userInfoRes = gson.fromJson(reader, UserInfoRes.class);

                    } catch (Exception e) {
                        e.printStackTrace();
                        userInfoRes = null;
                        DismissDialog();
                        StaticClass.showToast2(RegisterSuccessActivity.this, getResources().getString(R.string.Login_failed));
                    }
                    String isLogiScu = "false";
                    if (userInfoRes != null) {
                        UserInfoSP.pullUserClassInfo(RegisterSuccessActivity.this, result);
                        // The first-login flag is set from the reply before success is checked, so
                        // failed replies also update it.
                        TsApplication.getAppInstance().setFirstLogin("true".equalsIgnoreCase(userInfoRes.getIfFirstLogin()));
                        if (userInfoRes.isSuccess()) {
                            isLogiScu = "true";
                            UserInfoSP.pullUserInfo(RegisterSuccessActivity.this, result);
                            // The device account is kept only on success, matching the push
                            // registration done later in startToMain.
                            deviceAccountPre.edit().putString("deviceAccount", deviceAccount).commit();
                            loginSuccess();
                        } else {
                            DismissDialog();
                            // The "noChild" code opens a dialog that receives the credentials; any
                            // other failure code shows the server message.
                            if (noChild.equals(userInfoRes.getCode())) {
                                try {
                                    NoChildDialog noChildDialog = NoChildDialog.newInstance(userInfoRes.getMsg(), registerBean.getUserName(), registerBean.getPassword());
                                    noChildDialog.show(getSupportFragmentManager(), "nochild");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                StaticClass.showToast2(RegisterSuccessActivity.this, userInfoRes.getMsg());

                            }
                        }
                    }
                    // Records the login outcome; isLogiScu stays "false" for parse errors and
                    // unsuccessful replies.
                    UmengStatistics.UmengParam(RegisterSuccessActivity.this, "result", "login_getToken", isLogiScu);
                }
            } else {
                if (actionId != HuanXinLoginFail) {
                    logingFail();
                }
                StaticClass.showToast2(RegisterSuccessActivity.this, "注册失败");
            }

        }

        @Override
        public void onError(String str, String url, final int actionId) {

            // Network errors of the chat-failure report are silent, since the main screen is
            // already being opened.
            if (actionId != HuanXinLoginFail) {
                logingFail();
            }
        }
    };
    /**
     * Message 1 opens the no-class dialog from loginSuccess; message 2 re-enables the submit
     * button after the two-second delay.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    noClassDialog();
                    break;
                case 2 :
                    ver_submit.setClickable(true) ;
                    break ;
            }
        }
    };

    /**
     * When the activity is destroyed without finishing, the loading dialog is closed here so it
     * does not stay on screen.
     */
    protected void onDestroy() {
        if (!isFinishing()) {
            ShowDialog.dismissDialog();
        }
        super.onDestroy();
    }

    /**
     * 验证手机号码
     *
     * @param mobiles
     * @return true 手机号码正确   false  手机号码错误
     */
    public boolean isMobileNO(String mobiles) {
        // An empty or null value returns false before the regex runs, so matches is never called
        // on null.
        return TextUtils.isEmpty(mobiles) ? false : mobiles.matches(StaticClass.telRegex);
    }

    /**
     * Saves the chat account and password from the login reply into preferences. The chat error
     * and exception paths call it again before opening the main screen.
     */
    private void saveChatInfo() {
        PrefUtil.saveChatNum(this, userInfoRes.getEaseNo());
        PrefUtil.saveChatPass(this, userInfoRes.getEasePassword());
    }

    /**
     * 登录环信服务器
     */
    public void loginHuanXin() {
        new Thread(new Runnable() {
            public void run() {
                if (DemoHXSDKHelper.getInstance().isLogined()) {
                    TsApplication.getInstance().logout(null);
                }
                loginHuanXinUnlogin();
            }
        }).start();
    }

    /**
     * Runs on the background thread started by loginHuanXin. Screen changes on the no-account path
     * and on the failure paths are posted with runOnUiThread.
     */
    private void loginHuanXinUnlogin() {
        progressShow = true;
        currentUsername = userInfoRes.getEaseNo();
        // Accounts without a chat number skip the chat login and go straight to the main screen.
        if (TextUtils.isEmpty(currentUsername)) {
            runOnUiThread(new Runnable() {
                public void run() {
                    DismissDialog();
                    startToMain();
                }
            });
        } else {
            String passwor = userInfoRes.getEasePassword();
            if (!TextUtils.isEmpty(passwor)) {
                currentPassword = passwor;
            } else {
                // An empty chat password falls back to a fixed default string so the login call
                // still gets a value.
                currentPassword = "000000";
            }

            EMChatManager.getInstance().login(currentUsername, currentPassword,
                    new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            if (!progressShow) {
                                return;
                            }
                            UmengStatistics.UmengParam(RegisterSuccessActivity.this, "result", "login_huanxin", "true");
                            // The application's stored credentials are replaced by the chat
                            // account once the chat login succeeds.
                            TsApplication.getInstance().setUserName(currentUsername);
                            TsApplication.getInstance().setPassword(currentPassword);
                            try {
                                // ** manually load all local groups and conversations
                                EMGroupManager.getInstance().loadAllGroups();
                                EMChatManager.getInstance()
                                        .loadAllConversations();
                                // 获取黑名单和群组
                                processContactsAndGroups();
                                DismissDialog();
                                startToMain();
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // 获取黑名单或群组失败，退出环信后仍进入主页面
                                        TsApplication.getInstance().logout(null);
                                        saveChatInfo();
                                        DismissDialog();
                                        startToMain();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                        @Override
                        public void onError(final int code, final String message) {
                            UmengStatistics.UmengParam(RegisterSuccessActivity.this, "result", "login_huanxin", "false");
                            // Because the count starts at 0 and only goes up, the else branch runs
                            // on the first error. The failure is sent to statistics and to the
                            // API, the chat session is logged out, and the main screen opens
                            // anyway.
                            if (mHuanLogCount < 0) {
                                mHuanLogCount++;
                                loginHuanXin();
                            } else {
                                mHuanLogCount++;
                                if (!progressShow) {
                                    return;
                                }
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        sendCustomStatstic(code + "", message, "select_huanxin");
                                    }
                                });
                                TsApplication.getInstance().logout(null);

                                initHuanFailVolley(code, message);
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        DismissDialog();
                                        saveChatInfo();
                                        startToMain();
                                    }
                                });
                            }
                        }
                    });
        }

    }

    private void showNoDialog(String str) {
        RegiserNotDialog registDi = new RegiserNotDialog(RegisterSuccessActivity.this, str);
        registDi.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling the superclass leaves out the default back-key handling,
        // so a back press does not leave this screen, matching the class comment.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        }
        return false;
    }
    /**
     * Ends any previous session: turns off automatic login, logs out of chat, unregisters push,
     * blanks the saved device account, and clears the cached user, drafts, welcome-ad entries and
     * UserInfoSP data.
     */
    private void exit() {
        SharedPreUtil.getInstance().putAutomatic(false);
        logoutHX();
        XGPushUtils.unregisterPush(getApplicationContext());
        deviceAccountPre.edit().putString("deviceAccount", "").commit();
        TokUseriChSingle.destroyUser();
        // Both checks guard the static application context, which may be null.
        if (TsApplication.applicationContext != null && TsApplication.applicationContext.getmCommentDraft() != null) {
            TsApplication.applicationContext.getmCommentDraft().remove("comment");
        }

        if (TsApplication.applicationContext != null)
            TsApplication.applicationContext.setActivePushId(null);
        PrefUtil.removePref(this, "WELCOME_ADS_TITLE");
        PrefUtil.removePref(this, "WELCOME_ADS_JUMP_URL");
        PrefUtil.removePref(this, "WELCOME_ADS_ID");
        UserInfoSP.clear(this);
    }

    /**
     * Static, and the callback ignores every outcome, so exit() goes on without waiting for the
     * chat logout to finish.
     */
    private static void logoutHX() {
        TsApplication.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }
}
