/*
 * Takes a class code, posts it to the register API and sends the user on according to the reply.
 * The submit button starts disabled, and afterTextChanged turns it on or off as the code field
 * fills or empties. Tapping it shows a progress dialog and calls volleyAddClass. The shared
 * requestListener parses the JSON into a SchoolInfo. A "parent" result saves credentials, fills
 * the RegisterBean that came in through getIntent and opens the parent account screen. Code 1003
 * offers open registration instead.
 */
package com.belneren.mexue.activity.registration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.registration.SchoolInfo;
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.dialog.RegisterHelpDialog;
import com.belneren.sdk.view.NormalRemindDialog;
import com.belneren.sdk.view.PhoneEditText;

import java.io.StringReader;
import java.util.Map;

public class AddClassActivity extends BaseActivity implements View.OnClickListener ,TextWatcher{

	private TextView tv_title;
	private ImageButton back;
	
	/**
	 * Action id that tags the add-code request, so the listener callbacks can recognise its
	 * replies.
	 */
	private static final int AddClass = ConstulInfo.ActionNet.AddClass
			.ordinal();
	private EditText input_code;
	
	private Button reg_submit;
	private RegisterBean registerBean;
	private SharedPreferences sharedPreferences;
	/**
	 * Trimmed text of the code field, set on submit or on Enter. It is sent as "code" and later
	 * stored as the app's register code.
	 */
	private String ClassCode;
	
	private TsApplication app;
	
	private RequestManager rmInstance;
	private LoadControler mLoadControler = null;
	
	private RegisterHelpDialog registerHelpDialog;
	private String[] asks;
	private String[] answers;
	
	/*模拟第二次选择再添加孩子逻辑*/
	private String mAgainAddChildKey = "againFirstAddChild";
	/**
	 * Read from preferences under mAgainAddChildKey with a default of true, so the add-child
	 * dialog appears until the user confirms it once.
	 */
	private boolean mIsFirstAgainAddChild;
	
	private String mUserId;//if no null,it's belong to add child by parent
	
	/**
	 * The bean travels as a Serializable extra under "register", which onCreate reads back.
	 */
	public static  Intent getIntent(Context context, RegisterBean registerBean){
		Intent intent = new Intent(context, AddClassActivity.class);
		intent.putExtra("register", registerBean);
		return intent;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_class_aty);
		SharedPreUtil.initSharedPreference(this);
		app = (TsApplication) this.getApplication();
		app.getMfStacks().push(AddClassActivity.this);
		rmInstance=RequestManager.getInstance();

		
		initView();
		sharedPreferences = getSharedPreferences("share", MODE_PRIVATE);
		Intent intent = this.getIntent();
		// A missing extra is replaced by an empty bean, so the later getType and setter calls
		// still have an object to work on.
		registerBean = (RegisterBean) intent.getSerializableExtra("register");
		if (registerBean == null) {
			registerBean = new RegisterBean();
		}
		
		// Types other than 0 and 1 take the add-child path: the "userId" extra is read, and the
		// dialog is shown on the first visit. Types 0 and 1 are the only ones whose credentials
		// saveUserInfo stores.
		if(registerBean.getType() != 0 && registerBean.getType() != 1){
			mIsFirstAgainAddChild = sharedPreferences.getBoolean(mAgainAddChildKey, true);
			mUserId = intent.getStringExtra("userId");
			if(mIsFirstAgainAddChild){
				showAddChildDialog();
			}
		}
	}

	private void initView() {
		asks = getResources().getStringArray(R.array.add_class_help_ask);
		answers = getResources().getStringArray(R.array.add_class_help_answer);
		
		tv_title=(TextView)findViewById(R.id.vice_title_name);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("班级信息");
		back=(ImageButton)findViewById(R.id.vice_title_back);
		reg_submit = (Button) findViewById(R.id.add_class_next);
		input_code = (EditText) findViewById(R.id.add_class_input_code);
		
		TextView callPhoneTv = (TextView) findViewById(R.id.tv_call_phone);
		
		Button helpBtn = (Button) findViewById(R.id.btn_register_help);
		helpBtn.setVisibility(View.VISIBLE);
		helpBtn.setOnClickListener(this);
		
		String ver = android.os.Build.VERSION.RELEASE;
		
		 // On 2.3 releases the field gets fixed padding. Every other release centres its text.
		 if(ver!=null&&!ver.equals("") && ver.startsWith("2.3")){
			input_code.setPadding(20, 10, 0, 10);    
	    } else
	    {   
	    	input_code.setGravity(Gravity.CENTER);  
	    } 
	
		back.setOnClickListener(this);
		reg_submit.setOnClickListener(this);
		input_code.setOnKeyListener(onkey);
		callPhoneTv.setOnClickListener(this);
		
		input_code.addTextChangedListener(this);
		// The button starts disabled because the field is empty. afterTextChanged switches it on
		// each edit.
		reg_submit.setClickable(false);
		reg_submit.setBackgroundResource(R.drawable.login_btn_focuesd);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_class_next:
			// Input is trimmed, so a code of only spaces counts as empty and shows the toast
			// instead of sending.
			ClassCode = input_code.getText().toString().trim();
			if (!ClassCode.equals("")) {
				// This progress dialog is dismissed at the start of onSuccess, or by logingFail
				// when the request errors.
				ShowDialog.showDialog(this, "registered");
				volleyAddClass();
			} else {
				StaticClass.showToast2(this,getResources().getString(R.string.class_code_not_null));
			}
			break;
		case R.id.tv_call_phone:
			String	phone = getResources().getString(R.string.customer_service_phone_text);
			getCallDialog(phone);
			break;
		case R.id.vice_title_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.btn_register_help:
			// The help dialog is created on first use and reused after that.
			if(registerHelpDialog == null){
				registerHelpDialog = new RegisterHelpDialog(this, asks, answers);
			}
			registerHelpDialog.show();
			break;
		default:
			break;
		}
	}

	private void volleyAddClass() {
		RequestMap params = new RequestMap();
		params.put("m", "addCode");
		params.put("code", ClassCode);
		// userId is sent only in the add-child case, when the intent supplied a non-empty one.
		if(!TextUtils.isEmpty(mUserId)){
			params.put("userId", mUserId);
		}

		// The returned controller is kept so that onBackPressed can cancel a request still in
		// flight.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "register", params, requestListener,false,30*1000,1,AddClass);
	}
	
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url,
				int actionId) {
			ShowDialog.dismissDialog();			
			JsonValidator jsonValidator=new JsonValidator();
			// A reply that is not valid JSON is handled like a network failure.
			boolean isJson=jsonValidator.validate(response);
			
			if(isJson){
				JsonReader reader = new JsonReader(new StringReader(response));
				if (actionId == AddClass) {
					if (response != null ) {
						try {
							schoolInfo = new Gson().fromJson(reader,
									SchoolInfo.class);
							// The school info is stored on the application before the type is
							// checked. Only a "parent" type moves on to the next screen.
							if (schoolInfo.isSuccess()) {
								String type = schoolInfo.getType();
								app.setSchoolInfo(schoolInfo);
								if("parent".equals(type)){
									saveUserInfo();	
									// The teacher mobile is taken from the same field that holds
									// the class code.
									registerBean.setTeacherMobile(input_code.getText()
											.toString().trim());
									registerBean
											.setSchoolName(schoolInfo.getSchoolName());
									registerBean
											.setClassName(schoolInfo.getClassName());
									registerBean
											.setMasterName(schoolInfo.getMasterName());
									registerBean.setClassId(schoolInfo.getClassId());
									registerBean.setSystem(true);
									startActivity(StudentParentAccountActivity
											.getIntent(AddClassActivity.this, registerBean));
									overridePendingTransition(R.anim.in_from_right,
											R.anim.out_to_left);
								}
								
							}else if(schoolInfo.getCode()==1003){
								showRemindDialog();
							}else{
								StaticClass.showToast2(AddClassActivity.this, schoolInfo.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						logingFail();
					}
				}
			}else{
				logingFail();
			}
		}
		
		@Override
		public void onError(String error, String url, int actionId) {
			// Errors from any other action id are ignored here.
			if (actionId == AddClass) {
				logingFail();
			}
		}
		
		@Override
		public void onRequest() {
		}
	};
	
	/**
	 * @Description 模拟第二次选择再添加孩子逻辑
	 */
	private void showAddChildDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.prompt);
		builder.setMessage(R.string.add_child_msg);
		// The dialog cannot be cancelled, so it closes only through the positive button.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.add_child_positive, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(mIsFirstAgainAddChild){
					// Clearing the flag stops the dialog from showing on later visits. commit
					// writes the change before returning.
					SharedPreferences.Editor edit = sharedPreferences.edit();
					edit.putBoolean(mAgainAddChildKey, false);
					edit.commit();
				}
			}
		});
		
		builder.show();
	}
	
	private SchoolInfo schoolInfo;
	
	

	
	private View.OnKeyListener onkey=new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Enter only records the code and hides the keyboard. It does not submit. Returning
			// true consumes the key, so the field gets no newline.
			if(keyCode == KeyEvent.KEYCODE_ENTER){
				ClassCode=input_code.getText().toString().trim();
				
				InputMethodManager imm = (InputMethodManager) v.getContext()
	                    .getSystemService(INPUT_METHOD_SERVICE);
		            if (imm.isActive()) {
		            	imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
		            }   
				
				return true;
			}
			return false;
		}
	};
	
	private void saveUserInfo() {
		app.setRegisterCode(this.ClassCode);
		// Credentials are stored only for types 0 and 1, and only when both the user name and the
		// password are non-empty. The register code above is saved in every case.
		if((registerBean.getType() == 0 || registerBean.getType() == 1)
				&& !TextUtils.isEmpty(registerBean.getUserName()) && !TextUtils.isEmpty(registerBean.getPassword())){
			app.setRegisterPassword(registerBean.getPassword());
			app.setRegisterPhone(registerBean.getUserName());
			UserEntity user = new UserEntity();
			user.setPassword(registerBean.getPassword());
			user.setUserName(registerBean.getUserName());
			SharedPreUtil.getInstance().putUser(user);
		}
	}
	
	
	private void logingFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(AddClassActivity.this, "网络连接异常，请稍后重试");
		
	}
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The request is cancelled after the back navigation, so a late reply is not processed for
		// this request.
		if(mLoadControler != null){
			mLoadControler.cancel();
		}
	}

	private void disableSubmit() {
		reg_submit.setClickable(false);
		reg_submit.setBackgroundResource(R.drawable.login_btn_focuesd);
	}

	private void enableSubmit() {
		reg_submit.setClickable(true);
		reg_submit.setBackgroundResource(R.drawable.login_btn);
	}

	private boolean isEnableSubmit() {
		// The field counts as filled when the text from PhoneEditText.getText is non-empty.
		return !PhoneEditText.getText(input_code.getText()).equals("");
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		if(isEnableSubmit()) {
			enableSubmit();
		} else {
			disableSubmit();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// This page name matches the onPageEnd call in onPause.
		UMengUtils.onPageStart("register.code");
		UMengUtils.onActivityResume(this);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("register.code");
		UMengUtils.onActivityPause(this);
	}
	
	
	
	private void showRemindDialog(){
		NormalRemindDialog remindDialog = new NormalRemindDialog(AddClassActivity.this,
				"","您输入的班主任手机号不存在，是否注册为开放用户","是","否", new NormalRemindDialog.OnNormalRemindListener(){

			@Override
			public void onRemind(View v) {
				switch (v.getId()) {
				case R.id.sure_btn:
					// Marks the user as open, not system. The parent path sets true instead. The
					// typed number goes through as the teacher mobile.
					registerBean.setSystem(false);
					registerBean.setTeacherMobile(input_code.getText().toString().trim());
					startActivity(FillInInfoStuActivity.getIntent(AddClassActivity.this, registerBean));
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					break;
				// Any other button in the remind dialog takes no action here.
				default:
					break;
				}
				
			}
			
		});
		remindDialog.show();
	}
}
