/*
 * Lets a registering teacher tick the subjects they teach from the school's subject list held by
 * the application object, then decides the next screen. The grid adapter is built over the same
 * list read from school info. On Next, the ticked entries are collected and written back into
 * school info before routing. Routing depends on the application's master class name: a non-empty
 * name leads to RegisterConfirm when no subject is selected and to MultiClass otherwise, while an
 * empty or null name requires at least one subject before MultiClass.
 */
package com.belneren.mexue.activity.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.registration.SelectSubjectAdapter;
import com.belneren.mexue.login.bean.Subject;
import com.belneren.mexue.util.StaticClass;

import java.util.ArrayList;
import java.util.List;

public class SelectSubject extends BaseActivity implements View.OnClickListener{
	/**
	 * Static reference to the most recently created screen; it is null when no instance is alive.
	 */
	public static SelectSubject instance;

	private TextView title_name;
	private ImageButton back;
	private TsApplication app;
	private List<Subject> subjects,subjects_select;
	private SelectSubjectAdapter SelectSubject;
	private GridView select_subject;
	private Button select_subject_next;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.select_subject_aty);
        // Registers this screen on the application-wide activity stack held by TsApplication.
        TsApplication.getAppInstance().getMfStacks().push(this);
        // Must run before setAdapter below, which needs the GridView that initView looks up.
        initView();
        app = (TsApplication) getApplication();
        subjects = app.getSchoolInfo().getSubjects();
        subjects_select = new ArrayList<Subject>();
        // getSubject later scans these same Subject objects for their isSelect value, so a tick
        // must be recorded on them to count.
        SelectSubject = new SelectSubjectAdapter(this, subjects);
        select_subject.setAdapter(SelectSubject);
        
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initView(){
		title_name = (TextView) findViewById(R.id.vice_title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("注册");
		back = (ImageButton) findViewById(R.id.vice_title_back);
		back.setVisibility(View.VISIBLE);
		select_subject = (GridView) findViewById(R.id.select_subject_gridview);
		select_subject_next = (Button) findViewById(R.id.select_subject_next);
		
		back.setOnClickListener(this);
		select_subject_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.vice_title_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.select_subject_next:
			// Runs first so the ticked subjects are stored in school info before any branch
			// decides where to go.
			getSubject();
			Intent intent = new Intent();
			// A non-empty name takes the headmaster path. An empty name (as set when the
			// teacher-account screen restarts) or a null name takes the other path, where zero
			// subjects only shows a toast and stays on this screen.
			if(app.getMasterClassName() != null){
				if(!app.getMasterClassName().equals("")){//班主任
					if(app.getSchoolInfo().getSelectSubjects().size() == 0){//无执教科目
						intent.setClass(this, RegisterConfirm.class);
						// The "type" extra set to "selectSubject" marks for RegisterConfirm that
						// it was reached from this screen.
						intent.putExtra("type", "selectSubject");
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}else{//有执教科目
						intent.setClass(this, MultiClass.class);
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
				}else{//非班主任
					if(app.getSchoolInfo().getSelectSubjects().size() == 0){//无执教科目
						StaticClass.showToast2(this, "请选择科目");
					}else{//有执教科目
						intent.setClass(this, MultiClass.class);
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
				}
			}else{
				if(app.getSchoolInfo().getSelectSubjects().size() == 0){//无执教科目
					StaticClass.showToast2(this, "请选择科目");
				}else{//有执教科目
					intent.setClass(this, MultiClass.class);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			}
			break;
		}
	}
	
	private void getSubject(){
		// Cleared on every Next tap so that repeated taps do not pile up duplicate entries.
		if(subjects_select != null){
			subjects_select.clear();
		}
		for (int i = 0; i < subjects.size(); i++) {
			// This is a string comparison, so only the exact text "true" counts as selected.
			if(subjects.get(i).getIsSelect().equals("true")){
				subjects_select.add(subjects.get(i));
			}
		}
		app.getSchoolInfo().setSelectSubjects2(subjects_select);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static handle is cleared only if it still points here, because a newer instance may
		// already have replaced it.
		if (instance == this) {
			instance = null;
		}
	}
}
