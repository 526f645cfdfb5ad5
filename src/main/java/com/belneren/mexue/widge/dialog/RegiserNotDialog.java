/*
 * Full-screen dialog that shows a title and offers to dial the digits contained in that title.
 * Cancel, or a tap on progress_all_dialog, closes it. The phone button strips non-digits from
 * mTitle, opens the dialer and dismisses. Taps on progress_content match no case and leave the
 * dialog open.
 */
package com.belneren.mexue.widge.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.sdk.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegiserNotDialog extends Dialog implements  View.OnClickListener  {
	private String mTitle;
	
	private Context mContext;

	public RegiserNotDialog(Context context) {
		super(context, R.style.dialog_fullscreen);
		this.mContext = context;
	}

	public RegiserNotDialog(Context context, String title) {
		super(context, R.style.dialog_fullscreen);
		this.mContext = context;
		this.mTitle = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_regiser_no);

		TextView noReginstName = (TextView) findViewById(R.id.register_no_name);
		
		findViewById(R.id.register_cancel).setOnClickListener(this);
		findViewById(R.id.register_phone).setOnClickListener(this);
		//空白部分点击后，消失
		findViewById(R.id.progress_content).setOnClickListener(this);
		findViewById(R.id.progress_all_dialog).setOnClickListener(this);
		
		//标题
		noReginstName.setText(mTitle);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.progress_all_dialog:
		case R.id.register_cancel:
			dismiss();
			break;
		case R.id.register_phone:
			String phone_num = getNumPhone( mTitle );
			// ACTION_DIAL only fills in the dialer without placing a call. NEW_TASK is needed
			// because mContext is not required to be an Activity.
			Intent intent = new Intent(Intent.ACTION_DIAL);
	        intent.setData(Uri.parse("tel:" +phone_num));
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        // If no app handles dialing, a toast is shown instead; the dialog is dismissed either
	        // way.
	        try
	        {
	            mContext.startActivity(intent);
	        }
	        catch (ActivityNotFoundException e)
	        {
	        	ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.calling_refuse));
	        }
	        dismiss();
			
			break;

		default:
			break;
		}
	}
	
	//获取电话
	private String getNumPhone( String title ){
		// Every non-digit is removed; for example, the title "Tel: 12-34" gives "1234". A null or
		// empty title gives "", so the intent carries tel: with no digits.
		String regEx = "[^0-9]";   
		if( TextUtils.isEmpty( title ) ){
			return "";
		}else{
			Pattern p = Pattern.compile(regEx);   
		    Matcher m = p.matcher( title );   
		    
		    return m.replaceAll(""); 
		}
		
	}
}
