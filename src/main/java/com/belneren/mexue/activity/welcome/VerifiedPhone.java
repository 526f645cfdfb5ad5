/*
 * Confirms a phone number by SMS code before first login, then marks the account verified and
 * opens the main screen. The get-code button posts a send-code request, and the shared
 * requestListener stores the returned code and starts a 60-second countdown. The submit button
 * compares the typed code with that stored code and then posts the verify request. On success the
 * listener saves a verified flag, registers push, and either logs into chat or goes straight to
 * main. The isClickable, phone_num and getCode fields carry state between the click handlers, the
 * listener and the timer.
 */
package com.belneren.mexue.activity.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.model.registration.VerificationCodeModel;
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.XGPushUtils;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.view.PhoneEditText;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerifiedPhone extends BaseActivity {

	/**
	 * Filled only when VerificationPhone passes, so it stays empty until a valid get-code tap;
	 * while empty, the text watcher never enables submit.
	 */
	private String phone_num = "";
	private String code = "";
	/**
	 * Code from the send-code reply, kept as text; the typed code must equal it before the verify
	 * request is posted.
	 */
	private String getCode = "";
	private TextView title_name;
	private Button submit, btn_getCode;
	private EditText edit_phone, edit_code;
	private TextView verified_phone_toast;

	/**
	 * The enum ordinals serve as action tags on each post, so the shared requestListener can tell
	 * the send-code reply from the verify reply.
	 */
	private static final int submitVerified = ConstulInfo.ActionNet.submitVerified.ordinal();
	private static final int VerificationCode = ConstulInfo.ActionNet.VerificationCode.ordinal();
	private ImageButton  back;
	private RequestManager rmInstance;
	private VerificationCodeModel verificationCode;
    private GeneralMsg generalMsg;

	private TimeCount time;
	/**
	 * Taken from the intent extras and saved as the stored user by saveUserName; phone_num is read
	 * separately from the phone field.
	 */
	private String phone,password;
	private int distance;
	/**
	 * Blocks repeat code requests: cleared when a request is posted and kept false on every
	 * countdown tick. It is restored when the request fails or the countdown finishes.
	 */
	private boolean isClickable = true;
    /**
     * Holds only the most recent post, because each request overwrites it.
     */
    private LoadControler mLoadControler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verification_first);
		
		// Initialised here because putAutomatic and putUser later go through
		// SharedPreUtil.getInstance().
		SharedPreUtil.initSharedPreference(getApplicationContext());
		rmInstance = RequestManager.getInstance();
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		password = intent.getStringExtra("password");
		mChatRegist = intent.getBooleanExtra("isChatSelect", false);
		initView();
		// Sixty seconds with one tick per second; it is started only after a successful send-code
		// reply.
		time = new TimeCount(60000, 1000);
	}
	
	private void initView() {
		// Used as horizontal padding, reapplied after every background change because
		// setBackgroundResource can replace a view's padding.
		distance = (int) getResources().getDimension(R.dimen.mexue_8_dip);
		
		title_name = (TextView)findViewById(R.id.vice_title_name);
		title_name.setText(R.string.verified_phone);
	
		back = (ImageButton)findViewById(R.id.vice_title_back);
		submit = (Button) findViewById(R.id.ver_submit);
		edit_phone = (EditText) findViewById(R.id.ver_input_phone);
		edit_code = (EditText) findViewById(R.id.ver_input_code);
		btn_getCode = (Button) findViewById(R.id.ver_get_code);
		
		// The password row and its divider are hidden because this screen collects only the phone
		// and the code.
		View viewLine = (View)findViewById(R.id.view_line);
		viewLine.setVisibility(View.GONE);
		RelativeLayout rePwd = (RelativeLayout)findViewById(R.id.re_pwd);
		rePwd.setVisibility(View.GONE);
		
		// Submit starts disabled with the inactive drawable; the text watcher enables it once six
		// characters are typed.
		submit.setClickable(false);
		submit.setBackgroundResource(R.drawable.login_btn_focuesd);
		verified_phone_toast = (TextView)findViewById(R.id.ver_first_login_toast);
		verified_phone_toast.setVisibility(View.VISIBLE);
		
		// Prefilled from the intent, but VerificationPhone reads the field back, so an edited
		// number is the one that receives the code.
		edit_phone.setText(phone);
		
		edit_code.setFocusable(true);
		edit_code.setFocusableInTouchMode(true);
		
		TextView callPhoneTv=(TextView)findViewById(R.id.tv_call_phone);
		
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
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ver_submit:
				// The check happens locally against getCode, so a mismatch only shows a toast and
				// no request is sent.
				if(VeridicationCode()){
					
					UMengUtils.onEvent(VerifiedPhone.this, "firstlogin_CAPTCHA_33");
					volleyVerified();
				}
				break;
				
			case R.id.tv_call_phone:
	    		String phoneN=getResources().getString(R.string.customer_service_phone_text);
	    		getCallDialog(phoneN);
	    		break;
			case R.id.ver_get_code:
				// VerificationPhone also sets phone_num as a side effect, which the watcher and
				// volleyCode depend on.
				if(isClickable&&VerificationPhone()){
					// Clearing an earlier entry drops the length below six, so the watcher
					// disables submit again until the new code is typed.
					if(!edit_code.getText().toString().equals("")){
						edit_code.setText("");
					}
					volleyCode();
					// Set right after posting, not after the reply, so taps before the first
					// countdown tick are ignored.
					isClickable = false;
				}
				break;
			
			case R.id.vice_title_back:
		    	finish();
		    	overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		    	break;
		}
		
	}

	private boolean VerificationPhone() {
		phone_num = PhoneEditText.getText(edit_phone.getText());
		if(!phone_num.equals("")){
			if(isMobileNO(phone_num)){
				return true;
			}else{
				StaticClass.showToast2(VerifiedPhone.this, getResources().getString(R.string.please_input_right_phone));
			}
		}else{
			StaticClass.showToast2(VerifiedPhone.this, getResources().getString(R.string.please_input_phone));
		}
		return false;
	}

	private boolean VeridicationCode() {
		// Trimmed so that surrounding spaces cannot cause a mismatch with getCode.
		code = edit_code.getText().toString().trim();
		if(!code.equals("")){
			if(code.equals(getCode)){
				return true;
			}else{
				StaticClass.showToast2(VerifiedPhone.this, getResources().getString(R.string.verification_code_not_right));
			}
		}else{
			StaticClass.showToast2(VerifiedPhone.this, getResources().getString(R.string.please_input_verification_code));
		}
		
		return false;
	}
	
	/**
	 * Last text seen by onTextChanged; afterTextChanged reads its length, relying on Android
	 * calling onTextChanged first for each edit.
	 */
	private CharSequence temp;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Example: after a code was requested, typing 12345 keeps submit disabled, the sixth
            // digit enables it, and deleting one digit disables it again.
            if(!phone_num.equals("")){
                if(temp.length()==6){
                    submit.setClickable(true);
                    submit.setBackgroundResource(R.drawable.login_btn);
                }else{
                    submit.setClickable(false);
                    submit.setBackgroundResource(R.drawable.login_btn_focuesd);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }
    };
	
	
	private boolean isMobileNO(String mobiles){
		// Empty or null input fails early; otherwise String.matches requires the whole number to
		// match StaticClass.telRegex.
		if (TextUtils.isEmpty(mobiles)) return false;
	    return mobiles.matches(StaticClass.telRegex);
	}
	
	private void volleyCode(){
		RequestMap params = new RequestMap();
		params.put("m","sendPhoneCode");
		params.put("phone",phone_num);
		params.put("templateCode","17767");
        params.put("isNewPhone", "no");
		// Uses a 30-second timeout; the reply reaches requestListener tagged VerificationCode.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API+ "common", params, requestListener, false, 30000, 1, VerificationCode);

	}
	
	private void volleyVerified() {
		// The dialog opened here is closed by onSuccess for JSON replies, by logingFail, or by
		// startToMain.
		ShowDialog.showDialog(this, "LoginActivity");
		RequestMapChild params = new RequestMapChild(this);
		params.put("m", "verified");
		mLoadControler = rmInstance.post(ConstulInfo.URL_API+ "login", params, requestListener, false, 30000, 1, submitVerified);

	}
	
	/**
	 * A single listener serves both requests and branches on the action tag.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		
		@Override
		public void onSuccess(String result, Map<String, String> headers, String url, int action) {
			Log.v("http result", result);
			JsonValidator jv = new JsonValidator();
			// Bodies that are not valid JSON skip parsing and go to the failure branch, which
			// re-enables get-code for code requests.
			boolean isJson=jv.validate(result);
			if(isJson){
				ShowDialog.dismissDialog();
				Gson gson=new Gson();
				JsonReader reader = new JsonReader(new StringReader(result));
				if(action==VerificationCode){
					// Reset so that a failed parse leaves null and falls into the failure branch
					// instead of reusing an earlier model.
					verificationCode=null;
					try{
						verificationCode=gson.fromJson(reader, VerificationCodeModel.class);
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(verificationCode!=null){
						if(verificationCode.isSuccess()){
							// A numeric code such as 123456 becomes the string "123456"; the
							// countdown then keeps the button locked for 60 seconds.
							getCode = String.valueOf(verificationCode.getCode());
							time.start();
						} else {
							// On a server refusal the button is re-enabled at once and the
							// server's message is shown.
							isClickable = true;
							StaticClass.showToast2(VerifiedPhone.this, verificationCode.getMsg());
						}
					} else {
						isClickable = true;
						logingFail();
					}
					
				} else if (action==submitVerified){
					try {
						generalMsg=gson.fromJson(reader, GeneralMsg.class);
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(generalMsg!=null){
						if(generalMsg.isSuccess()){
							// Stops the countdown because this screen is about to leave.
							time.cancel();
							SharedPreferences userInfo = getSharedPreferences("user", 0);
							// The flag is stored as the string "true" in the "user" preferences;
							// commit writes it synchronously.
							userInfo.edit().putString("verified", "true").commit();
							SharedPreUtil.getInstance().putAutomatic(true);
							/**
							 * 信鸽推送服务初始化
							 */
							initXG();
							// Both paths end in startToMain; the chat path reaches it on success,
							// on error and when no chat credentials are stored.
							if(mChatRegist){
								loginHuanXin();
							}else{
								startToMain();
							}
                            
						} else {
							// The user stays on this screen with the server's message; the dialog
							// was already dismissed above.
							StaticClass.showToast2(VerifiedPhone.this, generalMsg.getMsg());
						}
					} else {
						logingFail();
					}
				}
				
			}else{
				if(action==VerificationCode){
					isClickable = true;
				}
				logingFail();
			}
			
		}

		@Override
		public void onError(String error, String url, int action) {
			// Only code requests re-enable get-code; replies with other action tags are ignored
			// here.
			if(action==VerificationCode){
				isClickable = true;
			}
			if(action==VerificationCode||action==submitVerified){
				logingFail();
			}
			
		}
		@Override
		public void onRequest() {

		}
	};
	
	/**
	 * Shared failure path for parse errors, non-JSON bodies and network errors.
	 */
	private void logingFail(){
		ShowDialog.dismissDialog();
		StaticClass.showToast2(VerifiedPhone.this, "网络连接异常，请稍后重试");
	}
	
	public void onBackPressed() {  
		 super.onBackPressed();  
        // Cancels the outstanding post after the default back handling.
        if (mLoadControler != null) {
           mLoadControler.cancel();
        }  
    }
	
	 /**
	  * Stores the intent's phone and password, not the chat credentials; every route to main
	  * passes through here via startToMain.
	  */
	 private void saveUserName() {
	        TsApplication.getInstance().setUserName(phone);
	        TsApplication.getInstance().setPassword(password);
	        UserEntity userEntity = new UserEntity();
	        userEntity.setPassword(password);
	        userEntity.setUserName(phone);
	        SharedPreUtil.getInstance().putUser(userEntity);
	        SharedPreUtil.getInstance().putAutomatic(true);
	    }
	
	 public void initXG (){
			SharedPreferences pushSp = getSharedPreferences(
					"initXG", 0);
			// Reads the device account stored under "deviceAccount", with an empty string when
			// nothing is stored.
			String account = pushSp.getString("deviceAccount", "");
			XGPushUtils.registerPush(getApplicationContext(),account);
		}
	 
	
	
	 /**
	  * Inner, non-static class, so its callbacks can update btn_getCode and isClickable directly.
	  */
	 class TimeCount extends CountDownTimer {
			public TimeCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {// 计时完毕时触发
				// Restores the get-code button with the re-request label and the blue outline
				// style.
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
				// The label is the whole seconds left plus a suffix: with 42500 ms remaining,
				// integer division gives 42.
				btn_getCode.setText(millisUntilFinished / 1000 +getResources().getString(R.string.regain));
				btn_getCode.setTextColor(Color.argb(255, 206, 206, 206));
				btn_getCode.setBackgroundResource(R.drawable.btn_dark_line_box);
				btn_getCode.setPadding(distance, 0, distance, 0);
			}
		}
	
	 
	private String currentUsername;
	private String currentPassword;
	private boolean mChatRegist;
	private int mHuanLogCount = 0;
	private void loginHuanXin() {
		// Runs off the main thread; any existing chat session is logged out before the new login.
		new Thread(new Runnable() {
			public void run() {
				if(DemoHXSDKHelper.getInstance().isLogined()){
					 TsApplication.getInstance().logout(null);
					}
				loginHuanXinUnlogin();
			}
		}).start();
	}

	private void loginHuanXinUnlogin() {
		// Chat credentials come from PrefUtil; the login is attempted only when both are
		// non-empty.
		currentUsername = PrefUtil.getChatNum(this);
		currentPassword = PrefUtil.getChatPass(this);
		if(!TextUtils.isEmpty(currentUsername)&&!TextUtils.isEmpty(currentPassword)){
			EMChatManager.getInstance().login(currentUsername, currentPassword,new EMCallBack() {
				@Override
				public void onSuccess() {
					Map<String, String> param = new HashMap<String, String>();
					param.put("result", "true");
					TsApplication.getInstance().setUserName(currentUsername);
					TsApplication.getInstance().setPassword(currentPassword);
						try {
							// Loads groups and conversations, then refreshes the blacklist and
							// groups from the server; any exception in this chain logs out and
							// still opens main.
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance().loadAllConversations();
							processContactsAndGroups();
							startToMain();
						} catch (Exception e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								public void run() {
									TsApplication.getInstance().logout(null);
									// After logout the credentials read earlier are written back
									// through PrefUtil.
									saveChatInfo();
									startToMain();
								}
							});
						}

				}

				@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(int code, String message) {
					Map<String, String> param = new HashMap<String, String>();
					param.put("result", "false");
					if(mHuanLogCount<0){
						mHuanLogCount++;
						loginHuanXin();
					}else{
						mHuanLogCount++;
						// Logs out, re-saves the chat credentials, and opens main on the UI
						// thread, so a failed chat login does not block entry.
						TsApplication.getInstance().logout(null);
						runOnUiThread(new Runnable() {
							public void run() {
								saveChatInfo();
								startToMain();
							}
						});
					}
					
				}
			});
		}else{
			// Without stored chat credentials, main is opened directly on the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					startToMain();
				}
			});
		}
	}
	
	
    /**
     * Exceptions propagate to the caller's catch, which treats them as a failed chat setup.
     */
    private void processContactsAndGroups() throws EaseMobException {
        List<String> usernames = EMContactManager.getInstance().getBlackListUsernamesFromServer();
        EMContactManager.getInstance().saveBlackList(usernames);
        EMGroupManager.getInstance().getGroupsFromServer();
    }
    
    private void startToMain() {
        ShowDialog.dismissDialog();
        saveUserName();
    	Intent outIntent = new Intent(VerifiedPhone.this,MainActivity.class);
    	// Clears the existing task so main becomes its root, and tags the launch with "aty" =
    	// "login".
    	outIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        outIntent.putExtra("aty", "login");
        startActivity(outIntent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }
    
	/**
	 * Writes currentUsername and currentPassword, as read in loginHuanXinUnlogin, back to
	 * PrefUtil.
	 */
	private void saveChatInfo(){
		PrefUtil.saveChatNum(this, currentUsername);
		PrefUtil.saveChatPass(this, currentPassword);
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so that ticks stop updating the button after destruction, and
		// dismisses any open dialog.
		if(time != null){
			time.cancel();
		}
		ShowDialog.dismissDialog();
		super.onDestroy();
	}
	
}
