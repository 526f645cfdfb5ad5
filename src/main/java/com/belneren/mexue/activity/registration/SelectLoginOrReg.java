/*
 * Runs the login screen: it fills in stored credentials, checks the phone number and password,
 * posts a login request and routes the user on the parsed reply. The reply can lead to the main
 * screen, phone verification, phone binding, a no-child or no-class dialog, or an error toast. One
 * shared listener handles the replies to the login, experience-check and chat-failure requests and
 * tells them apart by the request id passed back with each reply. The login reply is kept in
 * userInfoRes, and loginSuccess, the chat login and saveChatInfo all read it from there. When the
 * account has a chat registration, the screen logs into the EaseMob chat service on a background
 * thread before opening the main screen. A failed chat login still leads to the main screen.
 */
package com.belneren.mexue.activity.registration;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.mexue.videoview.MexueVideoView;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.activity.welcome.BindPhone;
import com.belneren.mexue.activity.welcome.ForgetPassword;
import com.belneren.mexue.activity.welcome.VerifiedPhone;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.model.registration.ExperienceInfo;
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.util.Communal;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.CustomStaticsUtils;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.KeyBoardUtils;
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
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.dialog.SimpleDialog;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.sdk.view.CleanEditText;
import com.belneren.sdk.view.PhoneEditText;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import java.io.StringReader;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * @Description: 登陆选择注册 或登陆
 * 
 */
public class SelectLoginOrReg extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at that activity, so an
     * older instance being destroyed does not clear a newer one.
     */
    public static SelectLoginOrReg instance;
    /**
     * Intent extra keys read in onNewIntent and passed on unchanged to MainActivity.
     */
    public static final String REGISTER = "register";
    public static final String ISVISITOR = "isvisitor";
    /**
     * Request ids come from enum ordinals; onSuccess compares the id returned with each reply
     * against these to choose how to parse it.
     */
    private static final int WelcomLogin = ConstulInfo.ActionNet.LoginFir.ordinal();
    private static final int HuanXinLoginFail = ConstulInfo.ActionNet.HuanXinLoginFail.ordinal();
    private LinearLayout Layout;
    private CleanEditText user_name;
    private CleanEditText user_password;
    private Button login;
    private TextView forget_password;
    private Button registerTv;
    private String password;
    private String userName;
    /**
     * Regenerated on every onCreate, stored in the "initXG" preferences only after a successful
     * login, and passed to push registration in startToMain.
     */
    private String deviceAccount = "";
    /**
     * Read from the "autoLogin" intent extra and used once in onStart to trigger a login click.
     */
    private boolean mAutoLogin;
    private RequestManager rmInstance;
    /**
     * Holds only the most recent request, because every post overwrites it; onBackPressed cancels
     * just that one.
     */
    private LoadControler mLoadControler = null;
    private int ExperienceOnce = ConstulInfo.ActionNet.ExperienceOnce.ordinal();
    /**
     * Reset to 0 on each login click and incremented on each chat login error.
     */
    private int mHuanLogCount = 0;
    private SharedPreferences deviceAccountPre;
    private TextView help_video; // 如何使用视频帮助
    private TextView tvForgetPsw; // 忘记密码
    private TextView tvHeloExperience; // 体验米学

    private Dialog dialog;
    /**
     * Message what 1 shows the no-class dialog; loginSuccess sends it through this handler instead
     * of calling the dialog directly.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    noClassDialog();
                    break;
            }
        }

    };
    /**
     * Compared with the login reply's code to pick the no-child dialog instead of a plain error
     * toast.
     */
    private String noChild = "noChild";
    /**
     * Filled by the listener from the login reply and later read by loginSuccess,
     * loginHuanXinUnlogin and saveChatInfo.
     */
    private UserInfoRes userInfoRes;
    private String currentPassword;
    private String currentUsername;
    /**
     * Set to true before the chat login; both chat callbacks act only while it is true.
     */
    private boolean progressShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.login_aty);
        mAutoLogin = getIntent().getBooleanExtra("autoLogin", false);
        rmInstance = RequestManager.getInstance();
        // A random UUID with the "XGAPV2:" prefix gives a device account that is different for
        // each creation of this screen.
        UUID uuid = UUID.randomUUID();
        deviceAccount = "XGAPV2:" + uuid.toString();
        // Must run before initUserNameAndPassword, which reads the stored user through
        // SharedPreUtil.getInstance().
        SharedPreUtil.initSharedPreference(getApplicationContext());
        deviceAccountPre = getSharedPreferences("initXG", MODE_PRIVATE);
        initView();
        UmengStatistics.UmengNoParameter(this, "login");
        // Comes after initView because it writes into the edit fields that initView looks up.
        initUserNameAndPassword();
    }
    
    /**
     * Prefills the fields from the stored user, and only non-empty stored values overwrite the
     * fields. It also clears the TokUseriChSingle user each time the screen is shown and then
     * places the cursors.
     */
    private void initUserNameAndPassword(){
        UserEntity userEntity = SharedPreUtil.getInstance().getUser();
        if (!TextUtils.isEmpty(userEntity.getPassword())){
            user_password.setText(userEntity.getPassword());
        }
        
        if (!TextUtils.isEmpty(userEntity.getUserName())){
            user_name.setText(userEntity.getUserName());
        }
        
        TokUseriChSingle.destroyUser();
        setCursor();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean register = intent.getBooleanExtra(REGISTER, false);
        if (register){
            Intent action = new Intent(SelectLoginOrReg.this, MainActivity.class);
            action.putExtra("aty", "login");
            action.putExtra(REGISTER, true);
            boolean isVisitor = intent.getBooleanExtra(ISVISITOR, false);
            action.putExtra(ISVISITOR, isVisitor);
            startActivity(action);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            finish();
        }else {
            initUserNameAndPassword();
        }
       
    }

    /**
     * Moves each cursor to the end of its text. If a name such as an 11-digit number is filled but
     * the password is empty, focus jumps to the password so the user can type there at once.
     */
    private void setCursor() {
        int length_name = user_name.getText().toString().length();
        int length_psw = user_password.getText().toString().length();
        user_name.setSelection(length_name);
        user_password.setSelection(length_psw);
        if (length_name > 0 && length_psw == 0) {
            user_password.requestFocus();
        }
        KeyBoardUtils.hideKeyboard(this);
    }

    /**
     * @Description: 利用findViewById 找到相对应的视图
     */
    private void initView() {

        login = (Button) findViewById(R.id.login_login);
        user_name = (CleanEditText) findViewById(R.id.login_user_name);
        user_password = (CleanEditText) findViewById(R.id.login_user_password);
        // When the phone field reports that input is complete, focus moves to the password field.
        user_name.setInputCompleteListener(new PhoneEditText.InputCompleteListener() {

            @Override
            public void onComplete() {
                if (user_password != null) {
                    user_password.requestFocus();
                }

            }
        });
        // Looks up the same view id as forget_password below; the password text watcher toggles
        // this reference's visibility.
        tvForgetPsw = (TextView) findViewById(R.id.login_forget_password);

        Layout = (LinearLayout) findViewById(R.id.li_inner);
        forget_password = (TextView) findViewById(R.id.login_forget_password);

        registerTv = (Button) findViewById(R.id.tv_register);

        ImageView logoIv = (ImageView) findViewById(R.id.iv_logo);
        login.setOnClickListener(this);
        Layout.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        // The two field focus listeners forward every change to the field's own onFocusChange, so
        // the field's handling of focus still runs.
        user_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                user_name.onFocusChange(v, hasFocus);

            }
        });
        user_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                user_password.onFocusChange(v, hasFocus);
            }
        });
        // When the logo takes focus, both fields are told they have lost it.
        logoIv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                user_name.onFocusChange(v, false);
                user_password.onFocusChange(v, false);
            }
        });
        // This watcher enables or disables the login button as the password changes.
        user_password.addTextChangedListener(textChange);
        help_video = (TextView) findViewById(R.id.helo_video_textview);
        help_video.setOnClickListener(this);
        tvHeloExperience = (TextView)findViewById(R.id.helo_experience);
        tvHeloExperience.setOnClickListener(this);
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.li_inner:
                Communal.hideKeyboard(this);
                break;
            case R.id.login_login:// 登陆
                // validate fills userName and password before initVolley reads them; the progress
                // dialog stays up until a reply or error dismisses it.
                if (validate()) {
                    ShowDialog.showDialog(this, "LoginActivity");
                    initVolley();
                    mHuanLogCount = 0;
                }
                break;
            case R.id.login_forget_password:// 忘记密码
                Intent intentFor = new Intent(this, ForgetPassword.class);
                startActivity(intentFor);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.tv_register:
                registerNow();
                break;
            case R.id.helo_video_textview: // 如何使用视频帮助
                startActivity(MexueVideoView.getIntent(SelectLoginOrReg.this,
                        getResources().getString(R.string.register_parant_help_video_url_new)));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.helo_experience: // 体验米学
                // This dialog is dismissed in the listener's ExperienceOnce branch or by
                // logingFail on a network error.
                ShowDialog.showDialog(this, "");
                // 先去后台查账户的当前体验状态
                requestExperienceOnce();
                break;
            default:
                break;
        }
    }

    /**
     * Posts m=checkExperience to the experience endpoint with a 30 000 ms timeout; the reply comes
     * back under the ExperienceOnce id.
     */
    private void requestExperienceOnce() {
        RequestMap params = new RequestMap();
        params.put("m", "checkExperience");
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "experience", params, requestListener, false, 30 * 1000, 1,
                ExperienceOnce);
    }

    private void showMeXueContentIndroduce(ExperienceInfo info) {
        String url = info.getDiscoverUrl();
        String title = info.getTitle();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        if (TextUtils.isEmpty(title)) {
            title = "体验米学";
        }
        
        WebViewLauncher.of(this).setTitleName(title).setUrl(url).setUmengTag("experience.introduction").startCommonActivity();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Opens VerificationCode with action.experience; registerNow opens the same screen with
     * action.register.
     */
    private void experienceNow() {
        Intent intentEx = new Intent(this, VerificationCode.class);
        intentEx.setAction("action.experience");
        startActivity(intentEx);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /** 注册 **/
    private void registerNow() {
        Intent intentRe = new Intent(this, VerificationCode.class);
        intentRe.setAction("action.register");
        startActivity(intentRe);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Cancel only closes the dialog, while the right button starts the experience flow and then
     * closes it.
     */
    private void showExperienceDialog() {
        final SimpleDialog dialog = new SimpleDialog(this);
        Resources res = getResources();
        dialog.setContent(res.getString(R.string.ifHasBeenInvited));
        dialog.setLeftButton(res.getString(R.string.cancel), new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(res.getString(R.string.click_to_experience), new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                experienceNow();
                dialog.dismiss();
            }
            
        });
        dialog.show();
    }

    /**
     * @Description: 判断用户名 password是否可用
     * @return: Boolean
     */
    private boolean validate() {
        // The name is read through PhoneEditText.getText and the password is trimmed; both fields
        // are later used by initVolley, saveUserName and loginSuccess.
        userName = PhoneEditText.getText(user_name.getText());
        password = user_password.getText().toString().trim();

        // An empty name or password shows a toast and fails the check.
        if (userName.equals("") || password.equals("")) {
            StaticClass.showToast2(this, "用户名或密码不能为空");
            return false;
        }
        // A trimmed password under 6 characters fails without a toast; the text watcher already
        // greys out the button below that length.
        if (password.length() >= 6) {
            return true;
        }
        return false;
    }

    /**
     * 保存用户名
     */
    private void saveUserName() {
        // Stores the credentials in the application object and in SharedPreUtil, which
        // initUserNameAndPassword reads back to prefill the form next time.
        TsApplication.getInstance().setUserName(userName);
        TsApplication.getInstance().setPassword(password);

        UserEntity user = new UserEntity();
        user.setPassword(password);
        user.setUserName(userName);
        SharedPreUtil.getInstance().putUser(user);

    }

    /**
     * @Description: 登录环信，已登录时先退出
     */
    private void loginHuanXin() {
        // The chat login runs off the UI thread; any existing chat session is logged out first so
        // the new account can log in.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (DemoHXSDKHelper.getInstance().isLogined()) {
                    // logout first
                    TsApplication.getInstance().logout(null);
                }

                loginHuanXinUnlogin();
            }
        }).start();
    }

    private void loginHuanXinUnlogin() {
        progressShow = true;
        // An empty chat account number skips the chat login completely and goes to the main screen
        // on the UI thread.
        currentUsername = userInfoRes.getEaseNo();
        if (TextUtils.isEmpty(currentUsername)) {
            runOnUiThread(new Runnable() {

                public void run() {
                    DismissDialog();
                    startToMain();
                }
            });

        } else {
            // When the reply has no chat password, a fixed default is used instead.
            String passwor = userInfoRes.getEasePassword();
            if (!TextUtils.isEmpty(passwor)) {
                currentPassword = passwor;
            } else {
                currentPassword = "000000";
            }
            EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {// 回调
                @Override
                public void onSuccess() {
                    // On success, the chat credentials are saved in the application, groups and
                    // conversations are loaded, the blacklist and groups are synced, and then the
                    // main screen opens.
                    if (progressShow) {
                        UmengStatistics.UmengParam(SelectLoginOrReg.this, "result", "login_huanxin", "true");
                        TsApplication.getInstance().setUserName(currentUsername);
                        TsApplication.getInstance().setPassword(currentPassword);
                        try {
                            EMGroupManager.getInstance().loadAllGroups();
                            EMChatManager.getInstance().loadAllConversations();

                            processContactsAndGroups();
                            // 进入主页面
                            DismissDialog();
                            startToMain();
                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    TsApplication.getInstance().logout(null);
                                    saveChatInfo();
                                    DismissDialog();
                                    startToMain();
                                }
                            });
                        }
                    }

                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(final int code, final String message) {
                    UmengStatistics.UmengParam(SelectLoginOrReg.this, "result", "login_huanxin", "false");
                    if (mHuanLogCount < 0) {
                        mHuanLogCount++;
                        loginHuanXin();
                        return;
                    }

                    // Failures are counted before reporting.
                    mHuanLogCount++;
                    if (progressShow) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The error code and message go to the custom statistics endpoint
                                // from the UI thread.
                                sendCustomStatstic(code + "", message,"select_huanxin");
                            }
                        });

                        // After a failure the chat session is logged out and the failure is
                        // reported to the backend, but login still continues: the chat account is
                        // saved and the main screen opens.
                        TsApplication.getInstance().logout(null);

                        // 发送到自己后台
                        initHuanFailVolley(code, message);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DismissDialog();
                                // 把环信的账号保存起来。
                                saveChatInfo();
                                startToMain();
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * Fetches the blacklist from the server, stores it locally and fetches the groups; an
     * EaseMobException is handled by the catch in the caller's onSuccess.
     */
    private void processContactsAndGroups() throws EaseMobException {
        List<String> usernames = EMContactManager.getInstance().getBlackListUsernamesFromServer();

        EMContactManager.getInstance().saveBlackList(usernames);
        EMGroupManager.getInstance().getGroupsFromServer();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The flag is cleared before the click is posted, so a later onStart does not log in
        // again; posting to the button runs the click after the current work on the main thread.
        if (mAutoLogin) {
            mAutoLogin = false;
            login.post(new Runnable() {
                
                @Override
                public void run() {
                    login.performClick();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cursor placement and keyboard hiding run again on every resume, not only at creation.
        setCursor();
        UMengUtils.onPageStart("login");
        UMengUtils.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("login");
        UMengUtils.onActivityPause(this);
    }

    /**
     * 环信登陆失败，送到自己后台 （统计数据）
     */
    private void initHuanFailVolley(int code, String message) {
        SharedPreferences pre = getSharedPreferences("user", MODE_PRIVATE);
        String userId = pre.getString("userId", "");
        RequestMap params = new RequestMap();
        params.put("userId", userId);
        params.put("easeNo", currentUsername);
        params.put("type", code + " " + message);
        params.put("m", "addEasemobData");
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "login", params, requestListener, false, 30 * 1000, 1, HuanXinLoginFail);
    }

    /**
     * @Description: 登录
     */
    private void initVolley() {
        // Sends the credentials, the parent app type, the device type, deviceAccount and the app
        // version; the reply is handled under the WelcomLogin id.
        RequestMap params = new RequestMap();
        params.put("m", "login");
        params.put("userName", userName);
        params.put("appType", "parent"); // 添加类型
        params.put("password", password);
        params.put("device", "android");
        params.put("deviceAccount", deviceAccount);
        params.put("version", Utils.getPagckVersion(this));
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "login", params, requestListener, false, 30 * 1000, 1, WelcomLogin);
    }

    /**
     * 无班级提示框
     */
    private void noClassDialog() {
        // The dialog is kept in the field so the cancel button's listener can dismiss it.
        View diaView = View.inflate(this, R.layout.reminder_dialog, null);

        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(diaView);
        dialog.show();

        diaView.findViewById(R.id.reminder_delect_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * @Description: 登录失败
     */
    private void logingFail() {
        // Called for network errors and for replies that are not valid JSON.
        DismissDialog();
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
    }

    /**
     * @Description: 使登录的Dialog的退出
     */
    private void DismissDialog() {
        ShowDialog.dismissDialog(this);
    }

    /**
     * @Description: 登录成功
     */
    private void loginSuccess() {
        /** 此方法为判断是否登录成功 **/
        if (userInfoRes.isSuccess()) {
            // A user name that does not fully match StaticClass.telRegex is sent to BindPhone
            // instead of continuing.
            if (isMobileNO(userName)) {
                saveUserName();
                /** 判断是否为家长 */
                if (userInfoRes.getUserInfo() == null || userInfoRes.getUserInfo().size() == 0) {
                    DismissDialog();// 隐藏转盘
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
                    MixpanelUtil.MixpanelIdentify(SelectLoginOrReg.this, userInfoRes);
                    MixpanelUtil.MixpanelRegiste(SelectLoginOrReg.this, userInfoRes);
                    // The chat account is saved before branching, so the VerifiedPhone path keeps
                    // it as well.
                    if (userInfoRes.getVerified() != null) {
                        saveChatInfo();
                        boolean isChatRegit = userInfoRes.isEaseRegister();
                        // When verified is "false", VerifiedPhone opens with the phone, the
                        // password and the chat registration flag; this screen stays open.
                        if (userInfoRes.getVerified().equals("false")) {// 手机未进行验证提示
                            DismissDialog();
                            Intent intent = new Intent(this, VerifiedPhone.class);
                            intent.putExtra("phone", userName);
                            intent.putExtra("password", password);
                            intent.putExtra("isChatSelect", isChatRegit);

                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        } else {
                            // 登录成功
                            PrefUtil.saveUserVersionCode(this, userInfoRes.getGradeCode());
                            // 聊天服务器已注册且环信初始化成功
                            if (isChatRegit && TsApplication.getInstance().isHXInitSucess()) {
                                loginHuanXin();
                            } else {
                                DismissDialog();
                                startToMain();
                            }

                        }
                    } else {
                        DismissDialog();// 隐藏转盘
                        StaticClass.showToast2(this, getResources().getString(R.string.Login_failed));
                    }
                }
                // 绑定手机
            } else {
                DismissDialog();// 隐藏转盘
                Intent intent = new Intent(this, BindPhone.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        } else {
            DismissDialog();// 隐藏转盘
            StaticClass.showToast2(this, userInfoRes.getMsg());

        }

    }

    /**
     * One listener serves all three requests; the id passed to onSuccess decides how the reply is
     * parsed.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        Gson gson = new Gson();

        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String result, Map<String, String> headers, String url, int id) {
            // 响应中含有聊天账号密码，只记录地址
            Log.v("http result ", url);
            // The first-login flag is reset before parsing; a login reply sets it again from
            // ifFirstLogin, compared with "true" ignoring case.
            TsApplication.getInstance().setFirstLogin(false);
            JsonValidator jsonValidator = new JsonValidator();
            // Replies are checked as JSON before any parsing; invalid ones lead to logingFail,
            // except those under the HuanXinLoginFail id.
            boolean validatefalg = jsonValidator.validate(result);
            if (validatefalg) {
                JsonReader reader = new JsonReader(new StringReader(result));
                if (id == WelcomLogin) {
                    try {
                        userInfoRes = gson.fromJson(reader, UserInfoRes.class);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // Reported to Umeng after the branch below; it stays "false" unless the reply
                    // says the login succeeded.
                    String isLogiScu = "false";
                    if (userInfoRes != null) {
                        TsApplication.getAppInstance().setFirstLogin(("true".equalsIgnoreCase(userInfoRes.getIfFirstLogin())));

                        if (userInfoRes.isSuccess()) {
                            isLogiScu = "true";
                            // Stores the raw reply through UserInfoSP and keeps deviceAccount in
                            // "initXG" before loginSuccess routes the user; after that point_time
                            // is reset to 0.
                            UserInfoSP.pullUserInfo(SelectLoginOrReg.this, result);
                            deviceAccountPre.edit().putString("deviceAccount", deviceAccount).commit();
                            loginSuccess();
                            PrefUtil.savePref(SelectLoginOrReg.this, "point_time", 0);

                        } else {
                            DismissDialog();
                            // The code "noChild" opens NoChildDialog with the server message and
                            // the entered credentials; an exception from showing it is only
                            // printed.
                            if (noChild.equals(userInfoRes.getCode())) {
                                try {
                                    NoChildDialog diloag = NoChildDialog.newInstance(userInfoRes.getMsg(), userName, password);
                                    diloag.show(getSupportFragmentManager(), "nochild");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                StaticClass.showToast2(SelectLoginOrReg.this, userInfoRes.getMsg());
                            }

                        }
                    }
                    UmengStatistics.UmengParam(SelectLoginOrReg.this, "result", "login_getToken", isLogiScu);

                } else if (id == ExperienceOnce) {
                    // isSuccess means the experience is already open, so the invitation dialog
                    // shows; otherwise a non-empty discover URL opens the intro page and an empty
                    // one shows the message as a toast.
                    DismissDialog();
                    try {
                        ExperienceInfo info = gson.fromJson(reader, ExperienceInfo.class);
                        boolean experienceHasOpened = info.isSuccess();
                        if (experienceHasOpened) {
                            showExperienceDialog();
                        } else {
                            if (!TextUtils.isEmpty(info.getDiscoverUrl())) {
                                showMeXueContentIndroduce(info);
                            } else {
                                StaticClass.showToast2(SelectLoginOrReg.this, info.getMsg());
                            }
                        }
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } else {
                if (id == HuanXinLoginFail) {
                    return;
                }
                logingFail();
            }
        }

        @Override
        public void onError(String error, String url, int id) {
            // Every network error ends in logingFail, whichever request it belongs to.
            logingFail();
        }

    };
    /**
     * Each edit updates the password field. A trimmed length under 6 greys out the button and
     * makes it unclickable; for example, "  abc12 " trims to "abc12", length 5, so the button is
     * disabled. The forget-password link hides whenever the raw text is non-empty, spaces
     * included.
     */
    TextWatcher textChange = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String strpass = s.toString();
            password = strpass.trim();
            if (password.length() < 6) {
                login.setTextColor(getResources().getColor(R.color.login_btn));
                login.setClickable(false);
            } else {
                login.setTextColor(getResources().getColor(R.color.white));
                login.setClickable(true);
            }

            if (strpass.length() > 0) {
                tvForgetPsw.setVisibility(View.GONE);
            } else {
                tvForgetPsw.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // 返回键
    @Override
    public void onBackPressed() {
        // Only the request held in mLoadControler is cancelled.
        super.onBackPressed();
        if (null != mLoadControler) {
            mLoadControler.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the progress dialog whenever the screen is no longer visible.
        DismissDialog();

    }

    @Override
    protected void onDestroy() {
        // Runs when the activity is destroyed without finishing, such as on a configuration
        // change; it uses the dismissDialog overload that takes no arguments.
        if (!isFinishing()) {
            ShowDialog.dismissDialog();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
    /**
     * @Description: 判断手机号是否合法
     * @param str
     * @return
     */
    public boolean isMobileNO(String str) {
        // A null or empty string is rejected; otherwise String.matches needs the whole string to
        // match StaticClass.telRegex.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.matches(StaticClass.telRegex);
    }
    /**
     * @Description: 保存聊天账号密码
     */
    private void saveChatInfo() {
        // Stores the chat account number and password from userInfoRes in PrefUtil.
        PrefUtil.saveChatNum(this, userInfoRes.getEaseNo());
        PrefUtil.saveChatPass(this, userInfoRes.getEasePassword());

    }

    /** 登陆成功后进入主页面 */
    private void startToMain() {
        // Registers push with this screen's deviceAccount and turns on automatic login before
        // opening the main screen and finishing.
        XGPushUtils.registerPush(getApplicationContext(), deviceAccount);
        SharedPreUtil.getInstance().putAutomatic(true);
        Intent intentM = new Intent(SelectLoginOrReg.this, MainActivity.class);
        intentM.putExtra("aty", "login");
        startActivity(intentM);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    /**
     * Synchronized and gets the RequestManager again if the field is null; the post has no
     * listener, so its reply is not handled here, and any exception is only printed.
     */
    public synchronized void sendCustomStatstic(String code,String info,String function) {
        if (rmInstance == null) {
            rmInstance = RequestManager.getInstance();
        }
        RequestMap requestMap = CustomStaticsUtils.getCustomStatstic(this, code, " onError", " SelectAcitity ", info, function, "");
        try {
            mLoadControler = rmInstance.post(Constants.LOGURL, requestMap, null, false, 30 * 1000, 0, 16385);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
