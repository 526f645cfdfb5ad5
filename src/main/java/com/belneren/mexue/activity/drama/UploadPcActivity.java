/*
 * Shows the code and URL passed in the intent, so the sign-up can be uploaded from elsewhere,
 * along with a return link and two buttons. Tapping upload-success opens the web activity with
 * type "signup" and the CLEAR_TOP and SINGLE_TOP flags. Every click handled here then finishes the
 * activity.
 */
package com.belneren.mexue.activity.drama;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;

public class UploadPcActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_pc);
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("报名页");
		TextView back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		Intent intent = getIntent();
		String code = intent.getStringExtra("code");
		String url = intent.getStringExtra("url");
		TextView tvUrl = (TextView) findViewById(R.id.tv_url);
		// append adds the value after any text the layout already gives these views.
		tvUrl.append(url);
		TextView tvCode = (TextView) findViewById(R.id.tv_code);
		tvCode.append(code);

		Button btUploadSucess = (Button) findViewById(R.id.bt_uploade_sucess);
		btUploadSucess.setOnClickListener(this);
		Button btBack = (Button) findViewById(R.id.bt_back);
		btBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_uploade_sucess:
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("type", "signup");
			WebViewLauncher.of(this).startCommonActivity(intent);
			break;
		}
		// Because finish runs after the switch for every click, the return link and back button
		// need no case of their own.
		finish();
	}

}
