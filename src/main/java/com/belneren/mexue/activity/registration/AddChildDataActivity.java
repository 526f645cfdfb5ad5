/*
 * Shows the school, class and head-teacher details found for the entered class code so the user
 * can confirm them. It reads the SchoolInfo stored on TsApplication, and falls back to the intent
 * extras set by AddChildActivity when that is null. Confirming reuses the incoming intent, so
 * every extra, including isContinueAddChild, reaches AddChildFillInInfoActivity.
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
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.registration.SchoolInfo;

/**
 * 注册--绑定学生--页面
 */
public class AddChildDataActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_title;
	private ImageButton back;
	private Button reg_submit;
	private TextView school_name;
	private TextView class_name;
	private TextView headmaster_name;
	private SchoolInfo schoolInfo;
	private TsApplication app;
	private TextView classNumTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_child_data_aty);
		// Pushes this page onto the application's activity stack.
		TsApplication.getAppInstance().getMfStacks().push(this);
		// initView must run before the text views below are filled in, because it assigns them.
		initView();
		app = (TsApplication) getApplication();
		schoolInfo = app.getSchoolInfo();
		// Concatenating with an empty string turns the stored register code into text for setText.
		classNumTv.setText(app.getRegisterCode()+"");
		// The application copy is preferred. The extras hold the same three fields, as copied from
		// the SchoolInfo by AddChildActivity.
		if (schoolInfo != null) {
			school_name.setText(schoolInfo.getSchoolName());
			class_name.setText(schoolInfo.getClassName());
			headmaster_name.setText(schoolInfo.getMasterName());
		} else {
			Intent intent = getIntent();
			String schoolName = intent.getStringExtra("schoolName");
			String className = intent.getStringExtra("className");
			String masterName = intent.getStringExtra("masterName");
			school_name.setText(schoolName);
			class_name.setText(className);
			headmaster_name.setText(masterName);
		}
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.vice_title_name);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("班级信息");
		back = (ImageButton) findViewById(R.id.vice_title_back);
		reg_submit = (Button) findViewById(R.id.ver_submit);
		school_name = (TextView) findViewById(R.id.stu_par_schoolname);
		class_name = (TextView) findViewById(R.id.stu_par_classname);
		headmaster_name = (TextView) findViewById(R.id.stu_par_headmastername);
		classNumTv = (TextView)findViewById(R.id.tv_class_num);
		back.setOnClickListener(this);
		reg_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		/** 下一步 */
		case R.id.ver_submit:
			// The same intent object is retargeted with setClass instead of a new one being built,
			// so all incoming extras are forwarded.
			Intent intent = getIntent();
			intent.setClass(this, AddChildFillInInfoActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		/** 返回 */
		case R.id.vice_title_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		/** 友盟 */
		UMengUtils.onPageStart("register.confirm");
		UMengUtils.onActivityResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		/** 友盟 */
		UMengUtils.onPageEnd("register.confirm");
		UMengUtils.onActivityPause(this);
	}
	
	
}
