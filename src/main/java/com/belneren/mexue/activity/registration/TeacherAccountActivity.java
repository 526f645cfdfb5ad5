/*
 * Teacher-account registration screen that shows the school name from the application's school
 * info and asks whether the teacher is a class head. Yes opens class selection for a headmaster,
 * and no opens SelectSubject; back finishes the screen with a slide-out. Coming back to this
 * screen resets the stored master class name to empty, so a later pass through SelectSubject
 * treats the user as non-headmaster until a class is picked again.
 */
package com.belneren.mexue.activity.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;

public class TeacherAccountActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Set in onCreate, and reset in onDestroy only while it still refers to this screen.
	 */
	public static TeacherAccountActivity instance;
	private TextView tv_title,school_name,tea_acc_headmaster;
	private ImageButton back;
	private Button is_headmaster,no_headmaster;
	private TsApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.tea_account_aty);
        TsApplication.getAppInstance().getMfStacks().push(this);
        initView();
        // onRestart reads app, and it only runs after onCreate has set it here.
        app = (TsApplication) getApplication();
        school_name.setText(app.getSchoolInfo().getSchoolName());
        
	}
	
	private void initView(){

		tv_title = (TextView) findViewById(R.id.vice_title_name);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("注册");
		back = (ImageButton) findViewById(R.id.vice_title_back);
		back.setVisibility(View.VISIBLE);
		is_headmaster = (Button) findViewById(R.id.tea_acc_is_headmaster_btn);
		no_headmaster = (Button) findViewById(R.id.tea_acc_no_headmaster_btn);
		school_name = (TextView) findViewById(R.id.tea_acc_schoolname);
		tea_acc_headmaster = (TextView) findViewById(R.id.tea_acc_type);
		// The type label is fixed here, and the school name is filled in after app is available.
		tea_acc_headmaster.setText("教师账户");
		
		back.setOnClickListener(this);
		is_headmaster.setOnClickListener(this);
		no_headmaster.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.vice_title_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.tea_acc_is_headmaster_btn://你是班主任
			Intent intent = new Intent(this,SelectClassOfHeadmaster.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.tea_acc_no_headmaster_btn://你不是班主任
			Intent intent2 = new Intent(this,SelectSubject.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Clears any class chosen on the headmaster path once the user navigates back here, so
		// that choosing "not a headmaster" afterwards is not routed as a headmaster in
		// SelectSubject.
		app.setMasterClassName("");
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
