/*
 * Asks the user to confirm clearing, using the logout dialog layout with new title and message
 * strings. isSingle picks between the single-item message and the general one. Cancel only
 * dismisses. Confirm passes the confirm button to the listener set by setmCleanClick, then
 * dismisses.
 */
package com.belneren.mexue.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.belneren.mexue.R;

public class CleanTakleDia extends Dialog implements OnClickListener{
	private Context context;
	/**
	 * Listener run on confirm. It receives the confirm button view, not this dialog.
	 */
	private View.OnClickListener mCleanClick;
	/**
	 * false by default, so the one-argument constructor shows the general clear message.
	 */
	private boolean isSingle;
	
	
	public CleanTakleDia(Context context) {
		super(context, R.style.dialog);
		this.context=context;
	}
	
	public CleanTakleDia(Context context,boolean single) {
		super(context, R.style.dialog);
		this.context=context;
		this.isSingle=single;
	}
	
	public void setmCleanClick(View.OnClickListener cleanClick) {
		this.mCleanClick = cleanClick;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.logout_dialog);
		TextView text = (TextView) findViewById(R.id.dialog_text);
		TextView title = (TextView) findViewById(R.id.textView1);
		Resources resources = context.getResources();
		title.setText(resources.getString(R.string.confirmation_clean_take_title));
		if(isSingle){
			text.setText(resources.getString(R.string.confirmation_clean_take_sing));
		}else {
			text.setText(resources.getString(R.string.confirmation_clean_take));
		}
		findViewById(R.id.notice_delect_cancel).setOnClickListener(this);
		findViewById(R.id.notice_delect_confirmation).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notice_delect_cancel:
			dismiss();
			break;
		case R.id.notice_delect_confirmation:
			//点击确定后调用点击事件
			if(mCleanClick!=null)
			mCleanClick.onClick(v);
			// Dismiss comes after the listener, so the listener runs while the dialog is still
			// showing. With no listener set, confirm just closes the dialog.
			dismiss();
			break;
		default:
			break;
		}
		
		
	}
	

}
