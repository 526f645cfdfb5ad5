/*
 * Full-screen help dialog listing questions with their answers, plus a close button. The
 * constructor keeps the Activity and the two arrays, and onCreate hands them to UseHelpAdapter to
 * fill the list. The close image is the only click handled.
 */
package com.belneren.mexue.widge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.registration.UseHelpAdapter;

public class RegisterHelpDialog extends Dialog implements View.OnClickListener {
	
	private Activity context;
	
	private String [] asks;
	
	private String [] answers;
	
	public RegisterHelpDialog(Activity context, String[] asks, String[] answers) {
        super(context, R.style.dialog_fullscreen);
        this.context = context;
        this.asks = asks;
        this.answers = answers;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_register_help);
		
		findViewById(R.id.img_use_help_close).setOnClickListener(this);
		
		ListView useHelpListV = (ListView) findViewById(R.id.list_use_help);
		// The adapter is built in onCreate, so the list shows the arrays given to the constructor.
		UseHelpAdapter useHelpAdapter = new UseHelpAdapter(context,asks, answers);
		useHelpListV.setAdapter(useHelpAdapter);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_use_help_close:
				dismiss();
			break;

		default:
			break;
		}
	}
	
}
