/*
 * Displays the teacher comment-reply screen: onCreate inflates the layout, looks up its views and
 * routes clicks on five of them to the single onClick. Only the back button does anything, closing
 * the activity; clicks on the other views fall through to the default case.
 */
package com.belneren.mexue.activity.drama.online;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;

/**
 * 点评回复
 * */
public class TeacherDianp extends BaseActivity{
	private TextView back_btn;//返回按钮
	private TextView studentname;//帅气的你
	private TextView dianp_content;//内容
	private TextView dianp_xiugai;//修改
	private TextView studentname_qian;
	private TextView studentname_hou;
	private Button dianp_button;
	private Button queding_button;
	private LinearLayout dianp_next;
	private TextView dianp_content2;//二次点评内容
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacherdianp);
		back_btn= (TextView)findViewById(R.id.back_btn);
		studentname= (TextView)findViewById(R.id.studentname);
		dianp_content= (TextView)findViewById(R.id.dianp_content);
		dianp_xiugai= (TextView)findViewById(R.id.dianp_xiugai);
		studentname_qian= (TextView)findViewById(R.id.studentname_qian);
		studentname_hou= (TextView)findViewById(R.id.studentname_hou);
		dianp_next= (LinearLayout)findViewById(R.id.dianp_next);
		dianp_button= (Button)findViewById(R.id.dianp_button);
		queding_button= (Button)findViewById(R.id.queding_button);
		// Passing this works because the class inherits View.OnClickListener through BaseActivity,
		// which makes the onClick below the shared handler.
		back_btn.setOnClickListener(this);
		dianp_button.setOnClickListener(this);
		dianp_xiugai.setOnClickListener(this);
		dianp_next.setOnClickListener(this);
		queding_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are told apart by id, so a new clickable view needs both a listener in onCreate
		// and a case here.
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			default:
				break;
		}
	}
}
