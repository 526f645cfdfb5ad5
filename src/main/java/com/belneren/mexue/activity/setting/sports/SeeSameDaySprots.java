/*
 * Shows one day's sports projects in a list with two tabs, outside school and inside school, whose
 * lists arrive as serializable intent extras. The outside-school list is shown first. Each tab
 * click restyles both tabs, hands the chosen list to the same adapter and runs judgeData to switch
 * between the list's bottom line and an empty-state view. projectData refers to whichever of the
 * two lists is on screen.
 */
package com.belneren.mexue.activity.setting.sports;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.setting.sports.SeeSameDaySprotsAdapter;
import com.belneren.mexue.main.bean.SunSportsProject;

import java.util.List;

public class SeeSameDaySprots extends BaseActivity {
	
	private Button back;
	private TextView btn_right;
	private TextView in_school;
	private TextView outside_school;
	private ListView project_list;
	private LinearLayout no_data;
	private View bottom_line;
	
	private SeeSameDaySprotsAdapter seeSameDaySprotsAdapter;
	private List<SunSportsProject> projectData;
	private List<SunSportsProject> inSchoolData;
	private List<SunSportsProject> outSideSchoolData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.see_same_day_sprots);
		
		Intent intent = getIntent();
		// Both extras must be present. getSerializableExtra returns null when an extra is
		// missing, and judgeData would then fail on size().
		inSchoolData = (List<SunSportsProject>) intent.getSerializableExtra("inSchoolData");
		outSideSchoolData = (List<SunSportsProject>) intent.getSerializableExtra("outSideSchoolData");
		initView();
		// The outside-school list is the one shown first.
		projectData = outSideSchoolData;
		seeSameDaySprotsAdapter = new SeeSameDaySprotsAdapter(this, projectData);
		project_list.setAdapter(seeSameDaySprotsAdapter);
		judgeData();
	}
	
	private void initView(){
		back = (Button)findViewById(R.id.title_close);
		btn_right = (TextView) findViewById(R.id.tv_shool_release);
		// The right-hand title button is hidden on this screen.
		btn_right.setVisibility(View.GONE);
		in_school = (TextView) findViewById(R.id.tv_inside_school);
		outside_school = (TextView) findViewById(R.id.tv_outside_school);
		project_list = (ListView) findViewById(R.id.sun_see_same_day_sprot_details);
		no_data = (LinearLayout) findViewById(R.id.sun_see_same_day_sprot_details_no_data);
		bottom_line = findViewById(R.id.sun_see_same_day_sprot_bottom_line);
		
		back.setOnClickListener(this);
		in_school.setOnClickListener(this);
		outside_school.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_close:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		// The chosen tab gets its drawable and white text, and the other gets a transparent
		// background and the normal content color; the adapter then receives the chosen list and
		// the empty state is checked again.
		case R.id.tv_outside_school:
			outside_school
					.setBackgroundResource(R.drawable.tab_school_left);
			outside_school.setTextColor(getResources().getColor(
					R.color.white));
			in_school.setTextColor(getResources().getColor(
					R.color.main_content));
			in_school.setBackgroundColor(Color.argb(0, 0, 0, 0));
			projectData = outSideSchoolData;
			seeSameDaySprotsAdapter.setData(projectData);
			judgeData();
			break;
		case R.id.tv_inside_school:
			in_school
					.setBackgroundResource(R.drawable.tab_school_right);
			in_school.setTextColor(getResources().getColor(R.color.white));
			outside_school.setBackgroundColor(Color.argb(0, 0, 0, 0));
			outside_school.setTextColor(getResources().getColor(
					R.color.main_content));
			projectData = inSchoolData;
			seeSameDaySprotsAdapter.setData(projectData);
			judgeData();
			break;
		}
	}
	
	private void judgeData(){
		// An empty list shows the no-data view and hides the bottom line, and a non-empty one does
		// the reverse; projectData must not be null here.
		if(projectData.size() == 0){
			no_data.setVisibility(View.VISIBLE);
			bottom_line.setVisibility(View.GONE);
		}else{
			no_data.setVisibility(View.GONE);
			bottom_line.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		seeSameDaySprotsAdapter = null;
		if(inSchoolData != null){
			inSchoolData.clear();
			inSchoolData = null;
		}
		if(outSideSchoolData != null){
			outSideSchoolData.clear();
			outSideSchoolData = null;
		}
		// projectData points at one of the two lists already cleared above, so its clear() empties
		// that same list again before the reference is dropped.
		if(projectData != null){
			projectData.clear();
			projectData = null;
		}

	}
}
