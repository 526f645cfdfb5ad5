/*
 * Registration screen where the teacher picks the class they head: it lists the school's grades
 * with their classes, and on confirm posts addMaster with the first selected class. A success
 * reply stores that class name on TsApplication and opens SelectSubject. This screen stays open
 * and is reachable through its static instance, which RegisterConfirm uses to finish it. Replies
 * are matched by the SelectClassOfHeard action code, and back cancels the last request.
 */
package com.belneren.mexue.activity.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.registration.GradeNameOfHeadmaster;
import com.belneren.mexue.login.bean.ClassName;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.login.bean.GradeName;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

/**
 * 选择担任班主任的班级
 */
public class SelectClassOfHeadmaster extends BaseActivity implements View.OnClickListener{
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
	 * newer instance is not wiped.
	 */
	public static SelectClassOfHeadmaster instance;
	private static final int SelectClassOfHeard = ConstulInfo.ActionNet.SelectClassOfHeard.ordinal();
	private TextView title_name;
	private GradeNameOfHeadmaster gradeNameOfHeadmaster;
	private ListView list;
	private Button submit;
	private ImageButton back;
	private TsApplication app;
	private List<GradeName> gradeList;
	private String classId;
	private String masterClassId;
	private RequestManager rmInstance;
	private GeneralMsg generalMsg;
	private String className;
	private UserInformation user;
	private String teacherId;
	private LoadControler mLoadControler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.select_class_headmaster);
		instance = this;
		TsApplication.getAppInstance().getMfStacks().push(this);
		// initView touches only views, so it can run before app and the grade list are set up.
		initView();
		app = (TsApplication)getApplication();
		rmInstance = RequestManager.getInstance();
		user = UserInformation.getInstance();
		// The adapter gets this same list object, and getClassId later reads the isSelect flags
		// from it.
		gradeList = app.getSchoolInfo().getGrades();
		teacherId = user.getUserId();
		gradeNameOfHeadmaster = new GradeNameOfHeadmaster(this, gradeList);
		list.setAdapter(gradeNameOfHeadmaster);
	}
	
	private void initView(){
		title_name = (TextView)findViewById(R.id.vice_title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("注册");
		back = (ImageButton)findViewById(R.id.vice_title_back);
		back.setVisibility(View.VISIBLE);
		list = (ListView)findViewById(R.id.select_class_headmaster_list);
		submit = (Button)findViewById(R.id.select_class_headmaster_confirm);
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.select_class_headmaster_confirm:
				masterClassId = getClassId();
				// An empty id means no class is selected, so a toast is shown and no request is
				// sent.
				if(!masterClassId.equals("")){
					ShowDialog.showDialog(this, "registered");
					volleyHeardClass();
				}else
					StaticClass.showToast2(this, "请选择班级");
				break;
			case R.id.vice_title_back:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
		}
	}
	
	/**
	 * Scans grades, then their classes, in order, and returns the id of the first class whose
	 * isSelect is "true", keeping its name in className for the success path. For example, with
	 * nothing selected in grade 0 and class 2 selected in grade 1, it returns that class's id. It
	 * returns "" when nothing is selected.
	 */
	private String getClassId(){
		int gradeNameSize = gradeList.size();
		for(int i = 0;i < gradeNameSize;i ++){
			int classNameSize = gradeList.get(i).getClasses().size();
			for(int j = 0;j < classNameSize;j ++){
				if(((ClassName) gradeList.get(i).getClasses().get(j)).getIsSelect().equals("true")){
					className = ((ClassName) gradeList.get(i).getClasses().get(j)).getClassName();
					classId = ((ClassName) gradeList.get(i).getClasses().get(j)).getClassId();
					return classId;
				}
			}
		}
		return "";
	}
	
	/**
	 * Sends the session token and user id together with the teacher id from UserInformation and
	 * the chosen class id.
	 */
	private void volleyHeardClass(){
		final  String tokensp = ConstulTokenUserid.getToken(this);
		final String userIdsp = ConstulTokenUserid.getUserId(this);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m","addMaster");
		params.put("teacherId",teacherId);
		params.put("masterClassId",masterClassId);
		mLoadControler = rmInstance.post("https://www.api-host.example/mobile/api/register", params,requestListener,false,30000,
				2,SelectClassOfHeard);
	}
	
	private void logingFail(){
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}
	
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		
		@Override
		public void onSuccess(String result,Map<String, String> headers,String url,int action) {
			Gson gson = new Gson();
			JsonReader reader = new JsonReader(new StringReader(result));
			// The dialog is dismissed for every reply before parsing, whatever the action.
			ShowDialog.dismissDialog();
			if(action == SelectClassOfHeard){
				// Any exception during parsing or the success check ends in the network-error
				// toast.
				try {
					generalMsg = gson.fromJson(reader, GeneralMsg.class);
					if(generalMsg != null){
						if(generalMsg.getSuccess().equals("true")){
							// className was set by getClassId; RegisterConfirm later shows this
							// name as the head-teacher class.
							app.setMasterClassName(className);
							Intent intent = new Intent(SelectClassOfHeadmaster.this,SelectSubject.class);
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
							}else{
								StaticClass.showToast2(SelectClassOfHeadmaster.this, generalMsg.getMsg());
							}
					}
				} catch (Exception e) {
					e.printStackTrace();
					StaticClass.showToast2(SelectClassOfHeadmaster.this, "网络连接异常，请稍后重试");
				}
			}
		}
		
		@Override
		public void onRequest() {
		}
		
		@Override
		public void onError(String error,String url,int action) {
			if(action == SelectClassOfHeard){
				logingFail();
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels only the last posted request; a second confirm tap replaces the tracked
		// controller.
		if(mLoadControler != null){
			mLoadControler.cancel();
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the instance only if it still refers to this activity.
		if (instance == this) {
			instance = null;
		}
	}
}
