/*
 * Shows and edits a child's and parent's profile. On create it lays out the screen, shows a
 * loading dialog, loads the avatar and posts a getChildInfo request whose reply fills the text
 * views. Every network request goes through the single requestListener, which picks the parse path
 * by the action id passed with the post and ends by dismissing the shared ShowDialog. Sex and
 * birthday are changed in place by posting updateUserInfo. Relation, parent name and avatar are
 * changed in other activities whose results come back through onActivityResult. The logout dialog
 * clears login, push and cached user state before restarting at the login-or-register screen.
 */
package com.belneren.mexue.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.easemob.EMCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.mine.activity.ModifyRelationActivity;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.registration.SelectLoginOrReg;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.main.HeaderChangeActivity;
import com.belneren.mexue.main.SettingActivity;
import com.belneren.mexue.model.settiing.ChildrenInfo;
import com.belneren.mexue.model.settiing.ModifyBirthday;
import com.belneren.mexue.model.settiing.ModifySex;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.CircleTransform;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.FileUtil;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.TimeUtils;
import com.belneren.mexue.util.UserInfoSP;
import com.belneren.mexue.util.XGPushUtils;
import com.belneren.mexue.view.SmallLoadingDialog;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.mexue.widge.dialog.CallPhoneDialog;
import com.belneren.sdk.utils.FileUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.StringReader;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

public class MyChild extends BaseActivity implements View.OnClickListener{

	private Dialog dialog;
	private TextView back;
	private TextView title_name;
	private TextView childName;
	private TextView className;
	private TextView schoolName;
	private TextView relationship;
	private ImageView avatar;
	private RequestManager rmInstance;
	private UserInformation userInfo;
	private LoadControler mLoadControler = null;
	private TextView relativeNameTv;
	private TextView phoneNumTv;
	private TextView childBirthdayTv;
	private TextView childSexTv;
	private ChildrenInfo childrenInfo;
	private Resources resources;

	/**
	 * Birthday chosen in the date picker as year-month-day with two-digit month and day; kept so
	 * modifyBirthSuccess shows the same string that was sent.
	 */
	private String birthday = "";
	/**
	 * Label picked in the sex dialog; sent as the new value and shown once the update reply
	 * reports success.
	 */
	private String sex;
	/**
	 * Result intent aimed at SettingActivity, built once in iniData; back and onKeyDown fill it
	 * with urlHead only when leaving with isupload set.
	 */
	private Intent data;
	private SmallLoadingDialog smallDialog;
	private String schoolN;
	private ModifyBirthday modifyBirthResult;
	private ModifySex modifySexResult;
	/**
	 * Set once a changed date in one picker showing has sent a request, so later callbacks of that
	 * same showing send nothing; showDialogDate resets it each time.
	 */
	private boolean isFirst = false;

	/**
	 * Action ids are enum ordinals passed with each post and handed back to requestListener, which
	 * compares them to decide how to parse the reply.
	 */
	private static final int MyChildInfo = ConstulInfo.ActionNet.MyChildInfo.ordinal();
	private static final int modifySex = ConstulInfo.ActionNet.modifySex.ordinal();
	private static final int modifyBirthday = ConstulInfo.ActionNet.modifyBirthday.ordinal();
	/**
	 * Result code given to the caller when the avatar was uploaded.
	 */
	private static final int UPDATE_HEAD = 3;
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult together with
	 * HeaderChangeActivity.HEAD_CHANGER.
	 */
	private static final int MODIFY_RELATION = 1000;
	private static final int MODIFY_NAME = 4;
	private boolean isupload;
	private String photoUrl;
	private SharedPreferences deviceAccountPre;

	/**
	 * Date parsed from the shown birthday, with the month zero-based like DatePicker; onDateSet
	 * compares against them to skip an unchanged pick. When no birthday is shown they keep earlier
	 * values, initially 0.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_children);
		SharedPreUtil.initSharedPreference(this);
		// Order matters: initView fetches rmInstance and shows the loading dialog, iniData sets
		// userInfo, and only then can volleyChildInfo read termId from it.
		initView();             //初始化界面
		iniData();
		volleyChildInfo();

	}
	
	/**
	 * 初始化数据
	 */
	private void iniData() {
		// Same prefs file whose deviceAccount entry is blanked on logout.
		deviceAccountPre = getSharedPreferences("initXG",
				Activity.MODE_PRIVATE);
		userInfo = UserInformation.getInstance();
		LoadImage();
		// Reused by back and onKeyDown as the result intent.
		data = new Intent(this, SettingActivity.class);
	}
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		
		resources = getResources();
		rmInstance = RequestManager.getInstance();
		title_name =(TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(resources.getString(R.string.basic_info));
		back = (TextView)findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		childName = (TextView)findViewById(R.id.my_children_name); //姓名
		schoolName = (TextView)findViewById(R.id.my_school_name);//学校
		className = (TextView)findViewById(R.id.my_class_name);  //班级
		relationship = (TextView)findViewById(R.id.my_children_relationship);//关系
		relativeNameTv = (TextView)findViewById(R.id.tv_relative_name);	//家长姓名
		childBirthdayTv = (TextView)findViewById(R.id.my_children_birthday);  //生日
		phoneNumTv = (TextView)findViewById(R.id.tv_phone_num);	//手机号
		childSexTv = (TextView)findViewById(R.id.tv_mychild_sex);  // 性别
		avatar = (ImageView)findViewById(R.id.my_children_avatar);

		findViewById(R.id.re_children_name).setOnClickListener(this);
		findViewById(R.id.re_school_name).setOnClickListener(this);
		findViewById(R.id.re_class_name).setOnClickListener(this);
		
		findViewById(R.id.account_set_loginout).setOnClickListener(this); //退出登录
		findViewById(R.id.account_set_modify_phone).setOnClickListener(this); // 修改手机号码
		findViewById(R.id.account_set_modify_password).setOnClickListener(this);// 修改密码
		
		
		findViewById(R.id.re_name).setOnClickListener(this);			        //姓名
		findViewById(R.id.re_relation).setOnClickListener(this); 			   //关系
		findViewById(R.id.re_sex).setOnClickListener(this);						//性别
		findViewById(R.id.re_birthday).setOnClickListener(this);			   //生日
		findViewById(R.id.my_children_modify_avatar).setOnClickListener(this); //头像
		back.setOnClickListener(this);
		
		// This loading dialog stays up until requestListener handles the child info reply.
		ShowDialog.showDialog(MyChild.this, "myChild");
	}
	
	@Override
	public void onClick(View v) {
		
		// The child name, school and class rows have no editor; all three lead to the customer
		// service call dialog.
		switch (v.getId()) {
		case R.id.title_return:
			back();
			break;
		case R.id.re_relation:                //关系
			modifyRelation();
			break;
		case R.id.my_children_modify_avatar:  //头像
			changeHeader();
			break;
		case R.id.re_children_name:
			callCustomerService();
			break;
		case R.id.re_school_name:
			callCustomerService();
			break;
		case R.id.re_class_name:
			callCustomerService();
			break;
		case R.id.re_sex:                    //性别
			showDialog();
			break;
		case R.id.re_birthday:                //生日
			showDialogDate();
			break;
		case R.id.re_name:                  //家长姓名
			modifyName();
			break;
		case R.id.account_set_modify_phone:     //  修改手机号码
			modifyPhone();
			break;
		case R.id.account_set_modify_password:   //修改密码
			modifyPwd();
			break;
		case R.id.account_set_loginout:         //退出登录
			CancelDialog();
			break;
		default:
			break;
		}
	} 
			
	private void modifyRelation() { //修改与孩子的关系
		Intent intentModifyR = new Intent(MyChild.this, ModifyRelationActivity.class);
		startActivityForResult(intentModifyR, MODIFY_RELATION);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		
	}
	
	private void modifyName() { //修改家长姓名
		Intent intentModifyN = new Intent(MyChild.this, ModifyNameActivity.class);
		// Passes the current parent name to the editor; the new name returns under the name extra.
		intentModifyN.putExtra("realName", relativeNameTv.getText().toString());
		startActivityForResult(intentModifyN, MODIFY_NAME);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	private void modifyPwd() { //修改密码
		Intent intent2 = new Intent(MyChild.this, ModifyPassword.class);
		startActivity(intent2);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	private void modifyPhone() { // 修改手机号
		Intent intent = new Intent(this, ModifyPhone.class);
		intent.putExtra("source", 1);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	private void callCustomerService() {
		// The number comes from string resources; the dialog only offers to call it.
		String phoneN = getResources().getString(R.string.customer_service_phone_text);
		final CallPhoneDialog callPhoneDialog = new CallPhoneDialog(this,
				    "如需修改，请拨打", phoneN);
		callPhoneDialog.show();
	}
	
	private void changeHeader() {
		// isFastClick filters repeated taps so rapid touches do not start several header
		// activities.
		if(!Utils.isFastClick()){
			// Without mounted external storage the header change is refused: a toast is shown and
			// a custom statistic records the storage state.
			if(!FileUtils.isMounted()){
				ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.Insufficient_storage));
				sendCustomStatstic(true,"log_header_image","", "", 0, getResources().getString(R.string.Insufficient_storage)+" "+Environment.getExternalStorageState(), "");
			}else{
				Intent  intent =  new Intent(MyChild.this, HeaderChangeActivity.class);
				startActivityForResult(intent,HeaderChangeActivity.HEAD_CHANGER);
			}
		}
	}
	
	/**
	 * 返回
	 */
	private void back() {
		// Only after an avatar upload does the caller get UPDATE_HEAD and the new photo URL;
		// otherwise the result is left as it was.
		if (isupload) {
			data.putExtra("urlHead", photoUrl);
			setResult(UPDATE_HEAD, data);
		}
		MyChild.this.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	/**
	 * 修改性别
	 */
	private void showDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(MyChild.this);
		builder.setTitle(resources.getString(R.string.check_sex));
		final String[] sexs = { resources.getString(R.string.boy), resources.getString(R.string.girl) };
		builder.setItems(sexs, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				sex = sexs[which];
				// A request goes out only when the pick differs from the shown sex, so choosing
				// the current value does nothing; the localized label itself is the value sent.
				if(!sex.equals(childSexTv.getText().toString())){
					ShowDialog.showDialog(MyChild.this, "myChild");
					volleyModifySex();  //修改性别
				}	
			}
		});
		AlertDialog sexChoose = builder.create();
		sexChoose.show();
	}
	
	/**
	 * 修改生日
	 */
	private void showDialogDate() {
		isFirst = false;
		Calendar calendar = Calendar.getInstance();

		DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker datePicker, int year, int month,
					int dayOfMonth) {
				// Skips the request when the pick equals the date the picker opened on.
				if( mYear != year || mMonth != month || mDay != dayOfMonth){
					if(!isFirst){
						StringBuilder sb =  new StringBuilder();
						// Month arrives zero-based, so it is raised by one and zero padded: year
						// Y, month 2, day 5 becomes Y-03-05.
						sb.append(year).append("-").append(String.format("%02d", (month + 1)))
						.append("-").append(String.format("%02d", dayOfMonth));
						birthday = sb.toString();	
						ShowDialog.showDialog(MyChild.this, "myChild");
						volleyModifyBirthday();
						isFirst = true;
					}
				}
			}
		};
		
		String childBirth = childBirthdayTv.getText().toString();
		DatePickerDialog dateDialog ;
		// A shown birthday seeds the picker, its month shifted to zero-based; with none, the
		// picker opens on today.
		if(!TextUtils.isEmpty(childBirth)){
			mYear = TimeUtils.parseStringToYear(childBirth);
			mMonth = TimeUtils.parseStringToMonth(childBirth) - 1;
			mDay = TimeUtils.parseStringToDay(childBirth);
			dateDialog = getDatePickerDialog(dateListener,mYear , mMonth, mDay);
		}else{
			dateDialog = getDatePickerDialog(dateListener, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		}
		
		dateDialog.show();
	}
	
	@SuppressLint("NewApi")
	private DatePickerDialog getDatePickerDialog(DatePickerDialog.OnDateSetListener dateListener, 
			int year, int monthOfYear, int dayOfMonth){
		 DatePickerDialog mDialog = new DatePickerDialog(this, dateListener, year,monthOfYear, dayOfMonth);
		 // getDatePicker needs API 11. The range runs from January 1 of year Y-19 to December 31
		 // of year Y-5, where Y is the current year.
		 if(Build.VERSION.SDK_INT >= 11){
			 DatePicker datePicker = mDialog.getDatePicker();
			 GregorianCalendar cal = new GregorianCalendar();
			 GregorianCalendar limt = new GregorianCalendar(cal.get(GregorianCalendar.YEAR) - 19, 0, 1);  			
	  		 datePicker.setMinDate(limt.getTimeInMillis());
	  		 // Reuses limt for the upper bound; month 11 is December because GregorianCalendar
	  		 // months are zero-based.
	  		 limt.set(cal.get(GregorianCalendar.YEAR) - 5,11,31);
	  		 datePicker.setMaxDate(limt.getTimeInMillis());
	
		 }
		 return mDialog;
	}
	
	private void volleyChildInfo() {
		// RequestMapChild supplies the base parameters; m selects the server operation and termId
		// comes from the user singleton.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getChildInfo");
		params.put("termId", userInfo.getTermId());
		// Keeping the controller lets onBackPressed cancel the request; each later post replaces
		// it, so only the latest one can be cancelled.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "setting",
								params, requestListener, false, 30000, 1,MyChildInfo);
	}
	
	private void volleyModifySex() {

		// Sends the label held in sex under the gender key; the reply is routed by the modifySex
		// action id.
		RequestMapChild params = new RequestMapChild(this);
		params.put("m", "update");
		params.put("key", "gender");
		params.put("value", sex);

		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "updateUserInfo",
				params, requestListener, false, 30000, 1, modifySex);

	}
	
	private void volleyModifyBirthday() {

		// Sends the formatted birthday string under the birthday key; the reply is routed by the
		// modifyBirthday action id.
		RequestMapChild params = new RequestMapChild(this);
		params.put("m", "update");
		params.put("key", "birthday");
		params.put("value", birthday);

		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "updateUserInfo",
				params, requestListener, false, 30000, 1, modifyBirthday);
	}
	
	
	/**
	 * Shared by every post on this screen; actionId tells which request a reply belongs to.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			
			JsonValidator jsonVal = new JsonValidator();
			// A reply that is not valid JSON is treated like a network failure.
			boolean isJson = jsonVal.validate(response);
			if (isJson) {
				// When ReqUiifQu.isGradeUping returns true, the loading dialog is closed and the
				// reply is not parsed further.
				if (ReqUiifQu.isGradeUping(response, MyChild.this)) {
					ShowDialog.dismissDialog();
				}else{
					Gson gson = new Gson();
					// A JsonReader over the raw text is handed to Gson for whichever model matches
					// the action id.
					JsonReader reader = new JsonReader(new StringReader(response));
					try {
						if (actionId == MyChildInfo) {
							if (response != null) {
								childrenInfo = gson.fromJson(reader, ChildrenInfo.class);
								childInfoSuccess();
							} else {
								childInfoFail();
							}
						} else if (actionId == modifySex) {
							modifySexResult = gson.fromJson(reader, ModifySex.class);
							if (modifySexResult.isSuccess()) {
								modifySexSuccess();
							} else {
								modifySexFail();
							}
						} else if (actionId == modifyBirthday) {
							modifyBirthResult = gson.fromJson(reader, ModifyBirthday.class);
							if (modifyBirthResult.isSuccess()) {
								modifyBirthSuccess();
							} else {
								modifyBirthFail();
							}
						}
						
					} catch (JsonIOException e) {
						e.printStackTrace();
						childInfoFail();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						childInfoFail();
					    }catch (Exception e) {
						e.printStackTrace();
						childInfoFail();
					}
				}
			}else{
				childInfoFail();
			}
		}
		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Transport errors for every request end here too and show the same toast.
			childInfoFail();
		}

		@Override
		public void onRequest() {}
		

	};

	
	private void childInfoSuccess(){
		ShowDialog.dismissDialog();
		// Gson returns null for a JSON null literal, and a null model is handled as a failure.
		if(childrenInfo != null){
			childName.setText(childrenInfo.getName());
			// School names over 12 characters are cut to 12 plus three dots, so a 15-character
			// name shows its first 12 characters and then the dots.
			if(childrenInfo.getSchName() != null && childrenInfo.getSchName().length() > 12){
				StringBuffer sb = new StringBuffer(childrenInfo.getSchName());
				schoolN = sb.substring(0,12) + "...";
			}else{
				schoolN = childrenInfo.getSchName();
			}
			schoolName.setText(schoolN);
			className.setText(childrenInfo.getClassName());				
			relationship.setText(childrenInfo.getRelation());
			childBirthdayTv.setText(childrenInfo.getBirthday());
			phoneNumTv.setText(""+childrenInfo.getMobile());
			relativeNameTv.setText(""+childrenInfo.getParentName());
			childSexTv.setText(""+childrenInfo.getGender());									
		}else{
			childInfoFail();
		}
	}
	
	private void modifySexSuccess(){
		ShowDialog.dismissDialog();
		// The label changes only after the server confirms, using the sex value chosen when the
		// request was sent.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				childSexTv.setText(sex);	
			}
		});	
	}
	
	private void modifySexFail(){
		ShowDialog.dismissDialog();
		// Shows the message carried in the server's reply instead of a fixed text.
		StaticClass.showToast2(MyChild.this, modifySexResult.getMsg());
	}
	
	private void modifyBirthSuccess(){
		ShowDialog.dismissDialog();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shows the exact string that was posted, so the view and the server hold the same
				// format.
				childBirthdayTv.setText(birthday);
			}
		});	
	}
	
	private void modifyBirthFail(){
		ShowDialog.dismissDialog();
		// Shows the message carried in the birthday reply.
		StaticClass.showToast2(MyChild.this, modifyBirthResult.getMsg());
	}
	
	/**
	 * Used for every parse and network failure, so its toast text is generic.
	 */
	private void childInfoFail(){
		ShowDialog.dismissDialog();
		StaticClass.showToast2(MyChild.this, "网络连接异常，请稍后重试");
	}
		
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the latest post so its listener does no work after the screen is left; earlier
		// posts are no longer reachable here.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled editor leaves every field as it was.
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode == MODIFY_RELATION){
				// ModifyRelationActivity returns the new relation under the relation extra, which
				// is shown as is.
				String relation = data.getExtras().getString("relation");
				relationship.setText(relation);
			}else if(requestCode == MODIFY_NAME){
				String name = data.getExtras().getString("name");
				relativeNameTv.setText(""+name);
			}else if(requestCode == HeaderChangeActivity.HEAD_CHANGER){
				if (resultCode != RESULT_OK || data == null) {
					return;
				}
				// HeaderChangeActivity sends the new photo URL as the intent action; an empty one
				// changes nothing.
				String photoUrl = data.getAction();
				if(!TextUtils.isEmpty(photoUrl)){
					PicassoHelp.updateHeader(this,photoUrl, avatar);
					// Forwards the same intent as this activity's RESULT_OK result so the caller
					// also learns of the new avatar.
					this.setResult(RESULT_OK, data);
				
				}
			}
		}
	}
		
	/**
	 * 退出对话框
	 */
	private void CancelDialog() {

		View diaView = View.inflate(MyChild.this,
				R.layout.logout_dialog, null);

		// Kept in the dialog field so both button handlers can dismiss it.
		dialog = new Dialog(MyChild.this, R.style.dialog);
		dialog.setContentView(diaView);
		dialog.show();
		TextView text = (TextView) diaView.findViewById(R.id.dialog_text);
		text.setText(getResources().getString(R.string.confirmation_cancellation));
		diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
		diaView.findViewById(R.id.notice_delect_confirmation)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						
						//注销登录的时候，将自动登录的SP设置为false，下次重新登录时不会产生自动登录
						SharedPreUtil.getInstance().putAutomatic(false);
						//注销环信
						logoutHX();
						//注销信鸽推送
						XGPushUtils.unregisterPush(getApplicationContext());
												
						Intent intent = new Intent(MyChild.this, SelectLoginOrReg.class);
						// NEW_TASK with CLEAR_TASK removes every activity of the task, so back
						// cannot return to logged-in screens.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						MyChild.this.startActivity(intent);
						MyChild.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
						MyChild.this.finish();
						// Blanks the stored device account; commit writes synchronously before the
						// remaining cleanup.
						deviceAccountPre.edit().putString("deviceAccount", "").commit();
												
						TokUseriChSingle.destroyUser();
						
						// The application context may be null, so each use is checked before
						// removing the comment draft and clearing the active push id.
						if(TsApplication.applicationContext!=null&&TsApplication.applicationContext.getmCommentDraft()!=null){
							TsApplication.applicationContext.getmCommentDraft().remove("comment");
						}
						if(TsApplication.applicationContext!=null)
							TsApplication.applicationContext.setActivePushId(null);
						// Deletes the cached ads file and the welcome ad prefs, then clears all
						// stored user info.
						File path = FileUtil.getAppFileDir(MyChild.this);
						File file = new File(path, "ads");
						file.delete();
						PrefUtil.removePref(MyChild.this,"WELCOME_ADS_TITLE");
						PrefUtil.removePref(MyChild.this,"WELCOME_ADS_JUMP_URL");
						PrefUtil.removePref(MyChild.this,"WELCOME_ADS_ID");
						UserInfoSP.clear(MyChild.this);
					}
				});
	}
	
	private void logoutHX(){
		// The callbacks do nothing, so the rest of the logout does not wait on this result.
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
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles back itself only after an avatar upload. It sets UPDATE_HEAD with urlHead,
		// finishes with the slide-out animation and returns true, so super's back handling is
		// skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK && isupload) {
			data.putExtra("urlHead", photoUrl);
			setResult(UPDATE_HEAD, data);
			MyChild.this.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause under the same page name.
		UMengUtils.onPageStart("mine.detail");
		UMengUtils.onActivityResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("mine.detail");
		UMengUtils.onActivityPause(this);
	}
	@Override
	protected void onDestroy(){	
		// Both loading dialogs are dismissed before super so neither stays attached to the
		// destroyed activity.
		dismissSmallDialog();
		ShowDialog.dismissDialog();		
		super.onDestroy();
		
		// After teardown, a statistics broadcast reports the user_center module and child_info
		// entry, with end sent as text under number.
		Intent intent = new Intent();
		intent.setAction("com.statistics.parent");
		intent.putExtra("moduleCode", "user_center");
        intent.putExtra("entryCode", "child_info");
        intent.putExtra("number", end+"");
        sendBroadcast(intent);
	}
	/**
	 * 提示对话框
	 */
	public void showSomallDialog(Activity activity) {
		// The dialog is created in every case but shown only for a live activity; a touch outside
		// does not close it.
		smallDialog = new SmallLoadingDialog(activity);
		if (activity != null && !activity.isFinishing()) {
			smallDialog.setCanceledOnTouchOutside(false);
			smallDialog.show();

		}
	}
	@Override
	public void dismissSmallDialog() {
		// Dismisses only a showing dialog and always drops the reference, so a second call does
		// nothing.
		if (smallDialog != null && smallDialog.isShowing()) {
			smallDialog.dismiss();
		}
		smallDialog = null;
	}
	/**
	 * 加载头像
	 */
	private void LoadImage() {
		UserInformation  user = UserInformation.getInstance();
		// 先从本地取头像，本地文件不存在时从网络加载
		String avatarUrl = getSharedPreferences("user", Context.MODE_PRIVATE).getString("localPhotoUrl", "");
		if(TextUtils.isEmpty(avatarUrl)){
			//获得头像的url
			PicassoHelp.loadImageWithoutPlaceHolder(MyChild.this, UrlUtil.getCompleteUrl(user.getPhotoUrl()),avatar);
		}else{
			File file = new File(avatarUrl);
			if(!file.exists()){
				//获得头像的url
				PicassoHelp.loadImageWithoutPlaceHolder(MyChild.this, UrlUtil.getCompleteUrl(user.getPhotoUrl()),avatar);
			}else{
				// Loads the local file by file URL, cropped round by CircleTransform, with the
				// default avatar on error; skipMemoryCache makes Picasso read the file rather than
				// a cached bitmap, so a file rewritten at the same path shows its new image.
				Picasso.with(this)
				.load("file://"+avatarUrl)
				.error(R.drawable.grow_up_default_avatar)
				.transform(new CircleTransform())
				.skipMemoryCache()
				.into(avatar);
			}
		}
	}
}
