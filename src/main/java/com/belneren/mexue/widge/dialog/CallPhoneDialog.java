/*
 * Asks the user whether to dial a phone number. It reuses the reminder dialog layout: it shows
 * only the hint text and relabels the two buttons as cancel and call. The dialog box is sized to
 * 80% of the screen width. Pressing call dismisses the dialog and checks the SIM state. It then
 * opens the system dialer with the number filled in, or shows a toast.
 */
package com.belneren.mexue.widge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.PreenScreen;
import com.belneren.mexue.util.QueryPhoneState;
import com.belneren.mexue.util.StaticClass;
import com.belneren.sdk.utils.ToastUtil;

public class CallPhoneDialog extends Dialog implements OnClickListener{
	private Activity mContext;
	private String content;
	private String phoneN;
	private Resources resources;
	/**
	 * The context must be an Activity because of the cast. This form shows only the phone number.
	 */
	public CallPhoneDialog(Context context,String phone) {
		super(context, R.style.dialog_fullscreen);
		mContext=(Activity)context;
		phoneN=phone;
	}
	
	public CallPhoneDialog(Context context,String text,String phone) {
		super(context, R.style.dialog_fullscreen);
		content=text;
		mContext=(Activity)context;
		phoneN=phone;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.reminder_dialog);
		initView();
	}
	
	private void initView() {
		resources=mContext.getResources();
		RelativeLayout rel=(RelativeLayout)findViewById(R.id.reminder_delect_update_rel);
		rel.setVisibility(View.VISIBLE);
		TextView tv=(TextView)findViewById(R.id.dialog_text_hint);
		tv.setVisibility(View.VISIBLE);
		// With no prefix text only the number is shown. Otherwise the two are joined with no
		// separator, so "Call " and "12345" show as "Call 12345".
		if(content==null){
			tv.setText(phoneN);
		}else{
			tv.setText(content+phoneN);
		}
		tv.setTextSize(16);
		tv.setTextColor(resources.getColor(R.color.send_notic_title));
		TextView tv2=(TextView)findViewById(R.id.dialog_text_update);
		tv2.setVisibility(View.GONE);
		TextView tv3=(TextView)findViewById(R.id.dialog_text);
		tv3.setVisibility(View.GONE);
		Button cancel=(Button)findViewById(R.id.reminder_delect_cancel);
		cancel.setText(resources.getString(R.string.cancel));
		Button update=(Button)findViewById(R.id.reminder_delect_update);
		update.setText(resources.getString(R.string.call));
		cancel.setOnClickListener(this);
		update.setOnClickListener(this);
		RelativeLayout dialogRe=(RelativeLayout)findViewById(R.id.re_reminder_dialog);
		LinearLayout dialogLi=(LinearLayout)findViewById(R.id.li_reminder_dialog);
		// Takes the screen width from PreenScreen.getWH, index 0, and gives the dialog 80% of it.
		// For example, 1080 becomes 864 px after the int cast drops the fraction.
		int[] wh = PreenScreen.getWH(mContext);
		int width = wh[0];
		ViewGroup.LayoutParams lp = dialogLi.getLayoutParams();
		lp.width=(int)(width*0.80);
		dialogLi.setLayoutParams(lp);
		dialogRe.setGravity(Gravity.CENTER);  
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reminder_delect_cancel:
			dismiss();
			break;
		case R.id.reminder_delect_update:
			// The dialog closes before the SIM check, so the toast or the dialer appears after it
			// is gone.
			dismiss();
			int simState = QueryPhoneState.getSimState(mContext);
			// Only a SIM state of exactly 1 leads to dialing. Every other value shows the no-SIM
			// toast.
			if(simState==1){
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + phoneN));
				// NEW_TASK starts the dialer in its own task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			   try {
				   mContext.startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				// If no app handles the dial intent, a toast is shown instead of letting the
				// exception escape.
				ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.callphone_refuse));
			}
			}else {
				StaticClass.showToast2(mContext, resources.getString(R.string.no_install_sim));
			}
			break;

		default:
			break;
		}
		
	}
	
	
}
