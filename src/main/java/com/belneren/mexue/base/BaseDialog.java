/*
 * Dialog base using the normal_remind_dialog style; setting a layout resource makes its window
 * full-screen-sized, centred, undimmed and closable by an outside touch.
 */
package com.belneren.mexue.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;

import com.belneren.mexue.R;
import com.belneren.mexue.util.ScreenUtils;

public class BaseDialog extends Dialog {
	
	private WindowManager.LayoutParams layoutParams;
	
	protected Context context;
	
	public BaseDialog(@NonNull Context context) {
		super(context,R.style.normal_remind_dialog);
		this.context  = context;
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		setCanceledOnTouchOutside(true);
		
		// Window attributes change only after the layout is set, and only through this resource-id
		// overload; setContentView(View) keeps Dialog defaults.
		layoutParams	= getWindow().getAttributes();
		layoutParams.gravity 	= Gravity.CENTER;
		layoutParams.dimAmount 	= 0.0f;
		layoutParams.height 	= ScreenUtils.getScreenHeight(context);
		layoutParams.width 		= ScreenUtils.getScreenWidth(context);
		getWindow().setAttributes(layoutParams);
		
	}
	
	
}
