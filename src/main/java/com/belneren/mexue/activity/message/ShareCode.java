/*
 * Shows a class invitation link and lets the teacher copy it or share it through another app. The
 * link is built from the classCode extra. Copy and share both send the same message: the className
 * extra followed by a welcome string, then the link.
 */
package com.belneren.mexue.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.util.StaticClass;

/**---邀请家长页面-----*/
public class ShareCode extends BaseActivity {
	
	private TextView back;
	private TextView title_name;
	private TextView link;
	private Button copy_link;
	private Button share;
	private String classCode = "";
	private String className = "";
	private String text = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_code);
		
		initView();
		
		Intent intent = getIntent();
		classCode = intent.getStringExtra("classCode");
		className = intent.getStringExtra("className");
		// Only the link is shown on screen; the text prefix is kept apart and joined to the link
		// when copying or sharing.
		String url = "http://www.homework-portal.example/join/class/"+classCode;
		text = className+getResources().getString(R.string.welcome_join_mexue);
		link.setText(url);
	}

	private void initView(){
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getResources().getString(R.string.invite_parents));
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		
		link = (TextView) findViewById(R.id.share_code_link);
		copy_link = (Button) findViewById(R.id.share_code_copy_link);
		share = (Button) findViewById(R.id.btn_share);
		
		back.setOnClickListener(this);
		copy_link.setOnClickListener(this);
		share.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// BaseActivity's own click handling runs before the ids specific to this screen are
		// checked.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.share_code_copy_link:
			copy(text+link.getText().toString(), ShareCode.this);
			StaticClass.showToast2(ShareCode.this, getResources().getString(R.string.copy_success));
			break;
		case R.id.btn_share:
			Intent intent = new Intent(Intent.ACTION_SEND);
			// A plain-text send intent, offered through a chooser titled with this activity's
			// title so the user can pick any app that accepts it.
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, text+link.getText().toString());
			startActivity(Intent.createChooser(intent, getTitle()));
			break;
		}
		
	}
	
	/**
	 * Puts the given text on the system clipboard, replacing what was there before.
	 */
	public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);  
        cmb.setText(content);  
	}
	
}
