/*
 * Runs a form that joins a parent and child to a class. It collects a class code or teacher
 * number, the child's name, gender and birthday, and the parent's relation and name. One
 * TextWatcher turns the submit button on only while all six fields are non-empty. Submitting
 * checks the name lengths, then sends an addCode request. If the reply has type parent, a
 * confirmation dialog shows the school and class, and confirming sends joinClass. Both replies
 * arrive at one listener that tells them apart by request code. A successful join clears the login
 * state and restarts the app at the login or register screen.
 */
package com.belneren.mexue.activity.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.registration.SelectLoginOrReg;
import com.belneren.mexue.model.registration.SchoolInfo;
import com.belneren.mexue.model.settiing.AddClassResult;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.XGPushUtils;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.mexue.widge.dialog.GetClassCodeDialog;
import com.belneren.mexue.widge.dialog.ListDialogFragment;
import com.belneren.xhuanxin.hxsdk.HXSDKHelper;

import java.io.StringReader;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

public class AddToClassActivity extends BaseActivity implements
		ListDialogFragment.OnHeadlineSelectedListener {

	/**
	 * Used to force the soft keyboard open when a row around an edit field is tapped.
	 */
	private InputMethodManager inputMethodManager;

	private EditText mCodePhone;
	private EditText mChildName;
	private EditText mUserName;

	private TextView mIdentityTv;// 家长身份
	private TextView mGenderTv; // 性别
	private TextView mBirthdayTv; // 生日

	private Button submit;

	/**
	 * Holds the last accepted birthday as year-MM-dd; the join request reads the TextView, not
	 * this field.
	 */
	private String birthday;// 小孩生日

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_to_class);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initView();
	}

	private void initView() {
		Resources resources = getResources();
		TextView tvBack = (TextView) findViewById(R.id.title_return);
		tvBack.setVisibility(View.VISIBLE);
		tvBack.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.title_name);
		tvTitle.setText(resources.getString(R.string.add_to_class));
		tvTitle.setVisibility(View.VISIBLE);
		TextView tvFetchClassCode = (TextView) findViewById(R.id.title_right_tv);
		tvFetchClassCode.setText(resources.getString(R.string.fetch_class_code));
		tvFetchClassCode.setVisibility(View.VISIBLE);
		tvFetchClassCode.setOnClickListener(this);

		RelativeLayout rlClassCodeTeacherNumber = (RelativeLayout) findViewById(R.id.rl_class_code_teacher_number);
		rlClassCodeTeacherNumber.setOnClickListener(this);
		mCodePhone = (EditText) findViewById(R.id.et_code_phone);
		// All six inputs share one watcher, so a change to any of them rechecks every field.
		mCodePhone.addTextChangedListener(watcher);

		RelativeLayout rlChildName = (RelativeLayout) findViewById(R.id.rl_cild_name);
		rlChildName.setOnClickListener(this);
		mChildName = (EditText) findViewById(R.id.et_child_name);
		mChildName.addTextChangedListener(watcher);
		
		RelativeLayout rlChildGender = (RelativeLayout) findViewById(R.id.rl_child_gender);
		rlChildGender.setOnClickListener(this);
		mGenderTv = (TextView) rlChildGender.findViewById(R.id.tv_gender_content);
		// Gender, relation and birthday are plain TextViews filled by dialogs, and setText on them
		// also fires the watcher.
		mGenderTv.addTextChangedListener(watcher);

		RelativeLayout rlIdentity = (RelativeLayout) findViewById(R.id.rl_identity);
		rlIdentity.setOnClickListener(this);
		mIdentityTv = (TextView) rlIdentity.findViewById(R.id.tv_identity_content);
		mIdentityTv.addTextChangedListener(watcher);

		RelativeLayout rlChildBirthday = (RelativeLayout) findViewById(R.id.rl_child_birthday);
		rlChildBirthday.setOnClickListener(this);
		mBirthdayTv = (TextView) rlChildBirthday.findViewById(R.id.tv_birthday_content);
		mBirthdayTv.addTextChangedListener(watcher);

		RelativeLayout rl_parent_name = (RelativeLayout) findViewById(R.id.rl_parent_name);
		rl_parent_name.setOnClickListener(this);
		mUserName = (EditText) findViewById(R.id.et_user_name);
		mUserName.addTextChangedListener(watcher);

		submit = (Button) findViewById(R.id.btn_add_to_class_submit);
		submit.setOnClickListener(this);
		// Must come after setOnClickListener, which makes a view clickable again; until the
		// watcher sees all fields filled, taps do nothing.
		submit.setClickable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_class_code_teacher_number:
			mCodePhone.requestFocus();
			// SHOW_FORCED opens the keyboard even though the tap landed on the surrounding row.
			inputMethodManager.showSoftInput(mCodePhone, InputMethodManager.SHOW_FORCED);// 软键盘打开
			break;
		case R.id.rl_cild_name:
			mChildName.requestFocus();
			inputMethodManager.showSoftInput(mChildName, InputMethodManager.SHOW_FORCED);// 软键盘打开
			break;
		case R.id.rl_child_gender:
			// The array resource id also serves as the key that onArticleSelected switches on.
			showDialog(R.array.array_gender, "gender");
			break;
		case R.id.rl_child_birthday:
			showDialogDate();
			break;
		case R.id.rl_parent_name:
			mUserName.requestFocus();
			inputMethodManager.showSoftInput(mUserName, InputMethodManager.SHOW_FORCED);// 软键盘打开
			break;
		case R.id.rl_identity:
			showDialog(R.array.array_parents, "parents");
			break;
		case R.id.btn_add_to_class_submit:
			if (Verification()) {
				// The progress dialog opened here is closed by the request listener on success,
				// error or parse failure.
				ShowDialog.showDialog(this, "");
				volleyAddClass();
			}
			break;
		case R.id.title_return:
			finish();
			break;
		case R.id.title_right_tv:
			GetClassCodeDialog getClassCodeDialog = new GetClassCodeDialog();
			getClassCodeDialog.show(getSupportFragmentManager(), "getClassCode");
			break;
		default:
			break;
		}
	}

	private void showDialog(int arrayID, String tag) {
		ListDialogFragment dialog = ListDialogFragment.newInstance(arrayID);
		dialog.show(getSupportFragmentManager(), tag);
	}

	@Override
	public void onArticleSelected(int itemsId, String result, int which) {
		switch (itemsId) {
		case R.array.array_parents:
			mIdentityTv.setText(result);
			break;
		case R.array.array_gender:
			mGenderTv.setText(result);
			break;
		}
	}

	/**
	 * Both names are trimmed and must be 2 to 15 characters long, bounds included. The first name
	 * that fails shows its own toast and stops the check, so "A" or a 16-character name returns
	 * false.
	 */
	private boolean Verification() {
		boolean isReturn = false;

		String childName = mChildName.getText().toString().trim();
		if (childName.length() < 2 || childName.length() > 15) {
			StaticClass.showToast2(this, "孩子姓名不符合规则，请填写2~15个字");
			return isReturn;
		}

		String parentName = mUserName.getText().toString().trim();
		if (parentName.length() < 2 || parentName.length() > 15) {
			StaticClass.showToast2(this, "家长姓名不符合规则，请填写2~15个字");
			return isReturn;
		}
		isReturn = true;

		return isReturn;
	}

	/**
	 * Last accepted date, with the month zero-based, used to reopen the picker on that date.
	 */
	public int yearNext, monthNext, dayOfMonthNext;

	/**
	 * Lets the user pick a birthday from a picker that opens eight years back, or on the last
	 * accepted date. The listener accepts a year only in the school-age range.
	 */
	private void showDialogDate() {

		final Calendar calendar = Calendar.getInstance();
		final int thisYear = calendar.get(Calendar.YEAR);

		DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

				// If the current year is N, years N-14 through N-5 are accepted; this check also
				// covers devices where the picker itself has no bounds.
				int minYear = thisYear - 14;
				int maxYear = thisYear - 5;
				if ((year < minYear) || (year > maxYear)) {
					StaticClass.showToast2(AddToClassActivity.this, "请选择正常学龄，从 " + minYear + "年到" + maxYear + "年");
					// Clearing the text makes the watcher turn the submit button off again.
					mBirthdayTv.setText(null);
					return;
				}

				yearNext = year;
				monthNext = monthOfYear;
				dayOfMonthNext = dayOfMonth;

				// The picker's month is zero-based, so monthOfYear 0 with day 5 gives the suffix
				// -01-05.
				StringBuilder date = new StringBuilder().append(year).append("-").append(String.format("%02d", monthOfYear + 1)).append("-").append(String.format("%02d", dayOfMonth));

				birthday = date.toString();

				mBirthdayTv.setText(birthday);
			}
		};
		try {
			DatePickerDialog mDatePickDailog = null;
			if (!AddToClassActivity.this.isFinishing()) {
				// A non-empty birthday means yearNext and the related fields hold an accepted date
				// to reopen on.
				if (mBirthdayTv != null && !mBirthdayTv.getText().toString().equals("")) {
					mDatePickDailog = getDatePickerDialog(dateListener, yearNext, monthNext, dayOfMonthNext);
				} else {
					mDatePickDailog = getDatePickerDialog(dateListener, calendar.get(Calendar.YEAR) - 8, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				}
			}
			mDatePickDailog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recomputes all six fields on every change: the names are trimmed, while the code and the
	 * dialog-filled fields only need to be non-empty.
	 */
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String childName   = mChildName.getText().toString().trim();
			String parentName  = mUserName.getText().toString().trim();
			boolean isContinue = !TextUtils.isEmpty(mCodePhone.getText().toString())
					&& !TextUtils.isEmpty(childName)
					&& !TextUtils.isEmpty(mGenderTv.getText().toString())
					&& !TextUtils.isEmpty(mBirthdayTv.getText().toString())
					&& !TextUtils.isEmpty(parentName)
					&& !TextUtils.isEmpty(mIdentityTv.getText().toString());
			if (!isContinue) {
				disableSubmit();
			} else {
				enableSubmit();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * On API 11 and above, limits the picker to the same year range that onDateSet checks, from
	 * January 1 of N-14 to December 31 of N-5.
	 */
	@SuppressLint("NewApi")
	private DatePickerDialog getDatePickerDialog(
			DatePickerDialog.OnDateSetListener dateListener, int year, int monthOfYear,
			int dayOfMonth) {
		DatePickerDialog mDialog = new DatePickerDialog(this, dateListener,
				year, monthOfYear, dayOfMonth);
		if (Build.VERSION.SDK_INT >= 11) {
			DatePicker datePicker = mDialog.getDatePicker();
			GregorianCalendar cal = new GregorianCalendar();
			// GregorianCalendar months are zero-based, so 0 is January here and 11 in the set call
			// below is December.
			GregorianCalendar limt = new GregorianCalendar(cal.get(Calendar.YEAR) - 14, 0, 1);
			datePicker.setMinDate(limt.getTimeInMillis());
			limt.set(cal.get(Calendar.YEAR) - 5, 11, 31);
			datePicker.setMaxDate(limt.getTimeInMillis());
		}
		return mDialog;

	}

	/**
	 * Shared by the addCode and joinClass requests; requestCode decides which model the reply is
	 * parsed into.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		Gson gson = new Gson();

		@Override
		public void onSuccess(String response, Map<String, String> header,String url, int requestCode) {
			// The progress dialog is closed before any branch, so every outcome leaves it closed.
			ShowDialog.dismissDialog();
			if (response == null) {
				logingFail();
				return;
			}
			Log.v("http result ", response);
			JsonReader reader = new JsonReader(new StringReader(response));

			if (requestCode == AddClass) {
				try {
					SchoolInfo schoolInfo = gson.fromJson(reader, SchoolInfo.class);
					if (schoolInfo.isSuccess()) {
						String type = schoolInfo.getType();
						// Only a code of type parent moves on to the confirmation step; any other
						// type shows a toast and stops here.
						if ("parent".equals(type)) {
							showDialog(schoolInfo.getSchoolName(),schoolInfo.getClassName());
						}else{
							StaticClass.showToast2(AddToClassActivity.this,"请输入班级码");
						}
					} else {
						StaticClass.showToast2(AddToClassActivity.this,schoolInfo.getMsg());
					}
				} catch (JsonIOException e) {
					e.printStackTrace();
					logingFail();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					logingFail();
				} catch (Exception e) {
					e.printStackTrace();
					logingFail();
				}
			} else if (requestCode == JoinClass) {
				try {
					AddClassResult addClassResult = gson.fromJson(reader,
							AddClassResult.class);
					if (addClassResult.isSuccess()) {
						// Ends the current session in this order: turn off automatic login,
						// unregister push, blank the stored device account, then drop the cached
						// user.
						SharedPreUtil sp = SharedPreUtil.getInstance();
						sp.putAutomatic(false);
						XGPushUtils.unregisterPush(AddToClassActivity.this.getApplicationContext());
							SharedPreferences init = getSharedPreferences("initXG", 0);
							init.edit().putString("deviceAccount", "")
									.commit();
						TokUseriChSingle.destroyUser();
						
						Intent regstIntent = new Intent(AddToClassActivity.this, SelectLoginOrReg.class);
						// CLEAR_TASK, which needs NEW_TASK, removes every activity in the task, so
						// Back cannot return to the logged-out screens.
						regstIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						regstIntent.putExtra("autoLogin", true);
						startActivity(regstIntent);
						AddToClassActivity.this.finish();
					} else {
						StaticClass.showToast2(AddToClassActivity.this,
								addClassResult.getMsg());
					}
				} catch (JsonIOException e) {
					e.printStackTrace();
					logingFail();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					logingFail();
				} catch (Exception e) {
					e.printStackTrace();
					logingFail();
				}
			}
		}

		@Override
		public void onError(String error, String url, int requestCode) {
			logingFail();
		}

		@Override
		public void onRequest() {
		}
	};

	/**
	 * Enum ordinals are distinct, so the two request codes never collide in the shared listener.
	 */
	private int AddClass = ConstulInfo.ActionNet.AddClass.ordinal();

	private int JoinClass = ConstulInfo.ActionNet.JoinClass.ordinal();

	// 验证班级码是否正确
	private void volleyAddClass() {
		RequestMap params = new RequestMap();
		params.put("m", "addCode");
		params.put("code", mCodePhone.getText().toString());
		String url = ConstulInfo.URL_API + "register";
		// Tagged AddClass so the listener parses the reply as SchoolInfo.
		mLoadControler = rmInstance.post(url, params, requestListener, false,30 * 1000, 1, AddClass);
	}

	// 加入班级
	private void volleyJoinClass() {
		ShowDialog.showDialog(this, "");
		RequestMapChild params = new RequestMapChild(this);
		params.put("m", "joinClass");
		params.put("code", mCodePhone.getText().toString());
		params.put("stuRealName", mChildName.getText().toString());// 孩子的姓名
		params.put("gender", mGenderTv.getText().toString());// 孩子的性别
		params.put("birthday", mBirthdayTv.getText().toString());// 孩子的生日
		params.put("relation", mIdentityTv.getText().toString());// 家长身份
		params.put("realName", mUserName.getText().toString());// 家长姓名
		String url = ConstulInfo.URL_API + "experience";
		// Tagged JoinClass so the listener parses the reply as AddClassResult.
		mLoadControler = rmInstance.post(url, params, requestListener, false,30 * 1000, 1, JoinClass);

	}


	/**
	 * The message joins the school name and class name from the addCode reply; Cancel only closes
	 * the dialog.
	 */
	private void showDialog(String schoolName,String claName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(AddToClassActivity.this);
		builder.setMessage("您确定加入"+ schoolName+claName);

		builder.setNegativeButton(R.string.cancel, null);

		builder.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						// Raised on the helper before joining; onStop lowers it again when this
						// screen stops.
						HXSDKHelper.getInstance().setShowAccountRemoved(true);
						volleyJoinClass();
					}
				});

		Dialog mDialog = builder.create();
		mDialog.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		HXSDKHelper.getInstance().setShowAccountRemoved(false);
	}

	/**
	 * Closes any progress dialog and shows a network error toast. It is used for a null reply,
	 * parse exceptions and request errors.
	 */
	protected void logingFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(AddToClassActivity.this, "网络连接异常，请稍后重试");
	}

	/**
	 * The clickable state and the background change together so the button looks the way it
	 * behaves.
	 */
	private void disableSubmit(){
		submit.setClickable(false);
		submit.setBackgroundResource(R.drawable.login_btn_focuesd);
	}
	private void enableSubmit(){
		submit.setClickable(true);
		submit.setBackgroundResource(R.drawable.login_btn);
	}

}
