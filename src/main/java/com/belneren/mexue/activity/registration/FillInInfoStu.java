/*
 * Collects a child's name, gender and birthday, plus the parent's relation and name where shown,
 * then posts them to the register endpoint and handles the reply. The intent extra
 * "isContinueAddChild" picks which inputs are shown, and later decides where credentials come from
 * and where a success leads. The radio listener and the date picker write the shared fields
 * childSex, relativeChild and yearNext/monthNext/dayOfMonthNext, which initVolley reads when
 * submit passes Verification. isFirst blocks extra submits until a response comes back, and
 * mSingNum limits network errors to one automatic retry.
 */
package com.belneren.mexue.activity.registration;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.setting.ParentsListActivity;
import com.belneren.mexue.adapter.CrashHandler;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.registration.UserInfoLogin;
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UserInfoSP;
import com.belneren.mexue.widge.dialog.RegiserNotDialog;
import com.belneren.mexue.dialog.RegisterHelpDialog;

import java.io.StringReader;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FillInInfoStu extends BaseActivity {
	private ImageButton back;
	private Button submit;
	private TextView birthdayTv;
	private EditText nameEdit,childNameEdit;
	/**
	 * Last accepted birthday, kept so the picker reopens on it; monthNext is zero-based, as
	 * DatePicker gives it.
	 */
	public int yearNext;
	public int monthNext;
	public int dayOfMonthNext;
	private String childSex;
	private String relativeChild;
	private String birthday = "";
	private TsApplication app;
	private RequestManager rmInstance;
	private UserInfoLogin userInfoLogin;
	private LoadControler mLoadControler = null;
	private TextView title_name;
	/**
	 * Submit guard: set false when a request starts and set back to true at the end of onSuccess
	 * and onError, so taps in between do nothing.
	 */
	private boolean isFirst = true;
	private RegisterHelpDialog registerHelpDialog;
	private String[] answers,asks;
	/**
	 * Action id passed to post; the listener compares it to know which request a callback belongs
	 * to.
	 */
	private static final int WelcomLogin = ConstulInfo.ActionNet.LoginFir
			.ordinal();
	/**
	 * Count of retries already made after a network error; the limit is one.
	 */
	private int mSingNum = 0;
	/**
	 * Any value other than 0 or 1 gets the add-child layout, and initVolley and onSuccess treat
	 * the value 3 on its own.
	 */
	private int mFrom;//0:注册；1：完善信息，2：添加孩子
	private Resources mResources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_info_stu);
		app = (TsApplication) getApplication();
		rmInstance = RequestManager.getInstance();
		TsApplication.getAppInstance().getMfStacks().push(this);
		// Must run before initVolley, which reads the stored user through
		// SharedPreUtil.getInstance().
		SharedPreUtil.initSharedPreference(this);
		mResources = getResources();
		initView();
	}

	private void initView() {
		final RadioGroup rgParent = (RadioGroup) this
				.findViewById(R.id.rg_parent);
		// Both groups share one listener, which tells them apart by the checked button id.
		rgParent.setOnCheckedChangeListener(onCheckedChangeListener);
		try {
			RadioButton rgButton1 =  (RadioButton) rgParent
					.findViewById(R.id.rb_father);
			RadioButton rgButton2 =  (RadioButton) rgParent
					.findViewById(R.id.rb_mother);
			RadioButton rgButton3 =  (RadioButton) rgParent
					.findViewById(R.id.rb_relative);
		} catch (Exception e) {
			e.printStackTrace();
		}

		final RadioGroup rgSex = (RadioGroup) this
				.findViewById(R.id.rg_sex);
		rgSex.setOnCheckedChangeListener(onCheckedChangeListener);
		try {
			RadioButton rgButton1 =  (RadioButton) rgSex
					.findViewById(R.id.rb_boy);
			RadioButton rgButton2 =  (RadioButton) rgSex
					.findViewById(R.id.rb_girl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Question and answer arrays are built here and handed to RegisterHelpDialog the first
		// time help is pressed.
		asks = mResources.getStringArray(R.array.fill_info_stu_ask);
		answers = mResources.getStringArray(R.array.fill_info_stu_answer);
		title_name = (TextView) this.findViewById(R.id.vice_title_name);
		title_name.setText("基本信息");
		back = (ImageButton) this.findViewById(R.id.vice_title_back);
		birthdayTv =  (TextView) this
				.findViewById(R.id.fill_info_stu_birthday);
		childNameEdit = (EditText) this
				.findViewById(R.id.fill_info_stu_childName);
		childNameEdit
				.addTextChangedListener(new MyTextWatcher(childNameEdit));
		submit = (Button) this.findViewById(R.id.fill_info_submit);
		Button helpBtn = (Button) this
				.findViewById(R.id.btn_register_help);
		helpBtn.setVisibility(View.VISIBLE);
		helpBtn.setOnClickListener(this);
		back.setOnClickListener(this);
		birthdayTv.setOnClickListener(this);
		submit.setOnClickListener(this);

		// Takes the starting gender from the button the layout checks by default; with none
		// checked the id is -1, findViewById returns null and getText throws.
		RadioButton rbSex = (RadioButton) this.findViewById(rgSex
				.getCheckedRadioButtonId());
		childSex = rbSex.getText().toString();

		// 0 is registration, 1 is completing info, and anything else is adding a child.
		mFrom = getIntent().getIntExtra("isContinueAddChild", 0);
		if(mFrom == 0){//注册进入

			RadioButton rbPanter = (RadioButton) this
					.findViewById(rgParent.getCheckedRadioButtonId());
			relativeChild = rbPanter.getText().toString();
			// nameEdit is set only in this branch, so Verification and initVolley check and send
			// the parent name only during registration.
			nameEdit = (EditText) this.findViewById(R.id.fill_info_Name);
			nameEdit.addTextChangedListener(new MyTextWatcher(nameEdit));

		}else if(mFrom == 1){//完善信息
			RadioButton rbPanter = (RadioButton) this
					.findViewById(rgParent.getCheckedRadioButtonId());
			relativeChild = rbPanter.getText().toString();
			this.findViewById(R.id.fill_info_Name).setVisibility(View.GONE);

		}else{//添加孩子
			// With the relation row hidden, relativeChild stays null and initVolley leaves out
			// "relation".
			this.findViewById(R.id.fill_info_Name).setVisibility(View.GONE);
			this.findViewById(R.id.re_relation).setVisibility(View.GONE);
			submit.setText(R.string.add_child_comment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fill_info_stu_birthday:
			showDialogDate();
			break;

		case R.id.fill_info_submit:
			if(isFirst){
				if(Verification()){
					isFirst = false;
					ShowDialog.showDialog(this, "registered");
					// The progress dialog is closed in onSuccess or in logingFail.
					initVolley();
				}
			}


			break;
		case R.id.vice_title_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		case R.id.btn_register_help:
			// Created once on first use and reused after that.
			if (registerHelpDialog == null) {
				registerHelpDialog = new RegisterHelpDialog(
						this, asks, answers);
			}
			registerHelpDialog.show();
			break;
		}
	}

	private void showDialogDate() {

		final Calendar calendar = Calendar.getInstance();
		final int thisYear =  calendar.get(Calendar.YEAR);
		OnDateSetListener dateListener = new OnDateSetListener() {
			public void onDateSet(DatePicker datePicker, int year, int month,
					int dayOfMonth) {
				// Repeats the picker's min/max limits so older devices, where those limits are not
				// set, still reject bad years; if the current year is Y, only Y-14 through Y-5 are
				// accepted.
				int startYear = thisYear - 14 ;
				int endYear = thisYear - 5;
				
				if (year >= startYear && year <= endYear) {
					yearNext = year;
					monthNext = month;
					dayOfMonthNext = dayOfMonth;
					StringBuilder sBuilder = new StringBuilder();
					sBuilder.append(year);
					sBuilder.append("-");
					// Months are zero-based, so month 2 with day 7 of year Y gives "Y-03-07".
					sBuilder.append(String.format("%02d",(month+1)));
					sBuilder.append("-");
					//设置成俩位显示
					sBuilder.append(String.format("%02d", dayOfMonth));

					birthday = sBuilder.toString();
					birthdayTv.setText(birthday);
					
					
				} else {
					StaticClass.showToast2(FillInInfoStu.this, "请选择正常学龄，从 "+startYear+"年到"+endYear+"年");
					// Clearing the label makes Verification reject the submit until a valid date
					// is picked.
					birthdayTv.setText(null);
				}
			}
		};
		try {
			DatePickerDialog dialog = null;

			if(!this.isFinishing()){
				
				// A filled label means a date was accepted, so the picker reopens on it; otherwise
				// it opens eight years back on today's month and day, which is inside the allowed
				// range.
				if(birthdayTv != null&&!birthdayTv.getText().toString().equals("")){
					dialog = getDatePickerDialog(dateListener, yearNext, monthNext,
							dayOfMonthNext);
				}else{
					
					dialog = getDatePickerDialog(dateListener, calendar.get(Calendar.YEAR)-8, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				}
			}

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private DatePickerDialog getDatePickerDialog(OnDateSetListener dateListener,
			int year,int monthOfYear, int dayOfMonth) {

		DatePickerDialog mDialog = new DatePickerDialog(this, dateListener, year,
				monthOfYear, dayOfMonth);

		// setMinDate and setMaxDate need API 11 or later; on older versions only the listener's
		// check applies.
		if (Build.VERSION.SDK_INT >= 11) {
			DatePicker datePicker = mDialog.getDatePicker();
			
			// 设置DatePicker的日期一个上下限范围值
			GregorianCalendar cal = new GregorianCalendar();
			// Lower limit is January 1 of Y-14; the upper limit below is month 11, that is
			// December 31, of Y-5.
			GregorianCalendar limt = new GregorianCalendar(cal.get(Calendar.YEAR) - 14, 0, 1);
			datePicker.setMinDate(limt.getTimeInMillis());
			
			int st = cal.get(Calendar.YEAR)-5;
			limt.set(st, 11, 31);
			datePicker.setMaxDate(limt.getTimeInMillis());

		}
		return mDialog;
	}

	private OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// Stores the localized resource strings, and these exact strings are sent as "gender"
			// and "relation".
			switch (checkedId) {
			case R.id.rb_boy: {
				childSex = mResources.getString(R.string.boy);
				break;
			}

			case R.id.rb_girl: {
				childSex = mResources.getString(R.string.girl);
				break;
			}

			case R.id.rb_father: {
				relativeChild = mResources.getString(R.string.father);
				break;
			}

			case R.id.rb_mother: {
				relativeChild = mResources.getString(R.string.mother);
				break;
			}

			case R.id.rb_relative: {
				relativeChild = mResources.getString(R.string.relative);
				break;
			}
			}
		}
	};

	//校验输入信息
	private boolean Verification() {
		// Each name must be 2 to 15 characters after trimming; for example "  Li  " becomes "Li"
		// and passes with length 2.
		if(nameEdit!=null){
			String name = nameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				StaticClass.showToast2(this, "请输入您的姓名");
				return false;
			}else{
				if(name.length()<2||name.length()>15){
				StaticClass.showToast2(this, "请填写2~15个字");
				return false;
				}
			}
		}
		if (childNameEdit != null) {
			String childName = childNameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(childName)) {
				StaticClass.showToast2(this, "请输入孩子姓名");
				return false;
			}else{
				if(childName.length()<2||childName.length()>15){
				StaticClass.showToast2(this, "请填写2~15个字");
				return false;
				}
			}
		}
		// Only checks that a date is present; its range is enforced by the picker and its
		// listener.
		if(birthdayTv != null&&!birthdayTv.getText().toString().trim().equals("")){
		}else{
			StaticClass.showToast2(this, "请输入孩子生日");
			return false;
		}

		return true;
	}

	private void initVolley() throws NullPointerException {
		RequestMap params = new RequestMap();
		params.put("m", "addRegister");
		// The registration code is read from the application object.
		params.put("code", app.getRegisterCode());
		params.put("stuRealName", childNameEdit.getText().toString().trim());
		params.put("birthday", birthdayTv.getText().toString().trim());
		params.put("gender", childSex);
		if(!TextUtils.isEmpty(relativeChild))
			params.put("relation", relativeChild);
		if(nameEdit != null)
			params.put("realName",nameEdit.getText().toString().trim() );


		String phoneNumber;
		String password;
		// Mode 3 uses the stored user's credentials; other modes use the phone and password held
		// on the application and fall back to the stored user when that phone is empty.
		if(mFrom == 3){
			UserEntity user = SharedPreUtil.getInstance().getUser();
			phoneNumber = user.getUserName();
			password = user.getPassword();
		}else{
			phoneNumber = app.getRegisterPhone();
			password = app.getRegisterPassword();
			if(TextUtils.isEmpty(phoneNumber)){
				UserEntity user = SharedPreUtil.getInstance().getUser();
				phoneNumber = user.getUserName();
				password = user.getPassword();
			}
		}
		params.put("userName",phoneNumber );
		params.put("password", password);

		String uri = ConstulInfo.URL_API+"register";
		// The 30000 ms timeout and the WelcomLogin action id go to the request; mLoadControler is
		// kept so onBackPressed can cancel the request.
		mLoadControler = rmInstance.post(uri, params, requestListener,
				false,30000, 0, WelcomLogin);
		// An empty user name is reported to the crash handler after the request has already been
		// sent.
		if(TextUtils.isEmpty(phoneNumber)){
			CrashHandler.getInstance().sendExceptionToServer(new NullPointerException("phone_number is null!"), "userName");
			}
	}

	private RequestListener requestListener = new RequestListener() {
		Gson gson = new Gson();
		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String sss,
				Map<String, String> headersAndCookie, String url, int actionId) {
			Log.v("http result", sss);
			// Any response resets the retry count, so a later error gets its own single retry.
			mSingNum = 0;
			ShowDialog.dismissDialog();
			// Text that is not valid JSON skips parsing and shows the failure toast.
			boolean isJson = new JsonValidator().validate(sss);
			if(isJson){

				JsonReader reader = new JsonReader(new StringReader(sss));
				if (actionId == WelcomLogin) {// 第一次登录
					userInfoLogin = gson.fromJson(reader, UserInfoLogin.class);
					if(userInfoLogin != null){

						// In mode 3 a success opens the parents list without finishing this
						// screen.
						if(mFrom == 3){
							if (userInfoLogin.isSuccess()) {
								Intent intent = new Intent();
								intent.setClass(FillInInfoStu.this,
										ParentsListActivity.class);
								startActivity(intent);
							}else{
								String type = userInfoLogin.getAlertType();
								// Alert type "0" shows the server's message in a dialog; any other
								// type shows a generic toast.
								if("0".equals(type)){
									showNoDialog(userInfoLogin.getMsg());
								}else{
									StaticClass.showToast2(FillInInfoStu.this, "添加失败");
								}
							}
						}else{

							// The parsed result is saved through UserInfoSP before the success
							// check, so it is stored whether or not the call succeeded.
							UserInfoSP.pullUserInfoLogin(FillInInfoStu.this, userInfoLogin);
							if (userInfoLogin.isSuccess()) {
								ConstulInfo.mRGAddChild++;
								Intent intent = new Intent();
								intent.setClass(FillInInfoStu.this,
										AddChildSuccessActivity.class);
								// NEW_TASK together with CLEAR_TASK clears the back stack, so Back
								// cannot return to the registration screens.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TASK);
								intent.putExtra("userId", userInfoLogin.getUserId());
								startActivity(intent);
								finish();
							}else{
								String type = userInfoLogin.getAlertType();
								if("0".equals(type)){
									showNoDialog(userInfoLogin.getMsg());
								}else{
									StaticClass.showToast2(FillInInfoStu.this, "注册失败");
								}
							}

						}
					}
				}
			}else{
				StaticClass.showToast2(FillInInfoStu.this, "注册失败");

			}
			isFirst = true;
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			if (actionId == WelcomLogin) {// 登录出错
				// The first error resends the same request, the second gives up. For example
				// mSingNum goes 0→1 and initVolley runs again; the next error resets it to 0 and
				// calls logingFail.
				if (mSingNum < 1) {
					mSingNum ++;
					initVolley();
				} else {
					mSingNum = 0;
					logingFail();
				}
			}
			isFirst = true;
		}
	};

	private void logingFail() {
		// Needed here because onSuccess, which normally closes the progress dialog, does not run
		// on failure.
		ShowDialog.dismissDialog();
		StaticClass.showToast2(FillInInfoStu.this, "网络连接异常，请稍后重试");
	}
	/**
	 *  提示不能玩去时的Dialog
	 */
	private void showNoDialog(String str){
		// A new dialog is built on every call.
		RegiserNotDialog registDi = new RegiserNotDialog(FillInInfoStu.this, str);
		registDi.show();
	}
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels any request still pending when the user leaves with Back.
		if (mLoadControler != null)
			mLoadControler.cancel();
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page timing starts here and ends in onPause under the same page name.
		UMengUtils.onPageStart("register.detail");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("register.detail");
		UMengUtils.onActivityPause(this);
	}



	private class MyTextWatcher implements TextWatcher {
		EditText editText;

		public MyTextWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable arg0) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			String str;
			// Filters the whole text and writes it back only when something changed; setText fires
			// onTextChanged again, and the equality check ends that second pass. The cursor is
			// then put at the end.
			String oldEdit = editText.getText().toString();
			str = stringFilter(oldEdit.toString());
			if(!oldEdit.equals(str)){
				editText.setText(str);
				editText.setSelection(str.length());
			}
		}

	}

	/**
	 * Removes every character that is not an ASCII letter or an ideograph in U+4E00–U+9FA5, then
	 * trims; for example "Li 3" becomes "Li".
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		String regEx = "[^a-zA-Z\u4E00-\u9FA5]"; // 只允许字母和中文
		Pattern p = Pattern.compile(regEx);
		return p.matcher(str).replaceAll("").trim();
	}

}
