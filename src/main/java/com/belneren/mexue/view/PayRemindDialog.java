/*
 * Shows a payment result in a full-screen dialog that cannot be cancelled, with a title, a message
 * and a logo. Which buttons appear depends on isSuccess and returnType. onClick informs the
 * listener from the sure button and dismisses from either button.
 */
package com.belneren.mexue.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.sdk.utils.DeviceUtils;

/**
 * 支付结果的自定义警报框
 */
public class PayRemindDialog extends Dialog implements View.OnClickListener
{
	private LinearLayout contentContainer;
	private Context context;
	private String content;
	private String title;
	private OnPayRemindListener listener;
	private WindowManager.LayoutParams layoutParams;
	private RelativeLayout container;
	private TextView cancelBtn, sureBtn, titleView, contentView;
	private ImageView logoImage;
	private String sureText;
	private int returnType;
	private int drawable;
	private boolean isSuccess;
	
	/**
	 * drawable is a resource id used as the logo background. returnType matters only when
	 * isSuccess is false.
	 */
	public PayRemindDialog(Context context, String title, String content, int drawable,boolean isSuccess, int returnType , OnPayRemindListener listener)
	{
		super(context, R.style.normal_remind_dialog);
		this.context = context;
		this.listener = listener;
		this.content = content;
		this.title = title;
		this.drawable = drawable;
		this.isSuccess = isSuccess;
		this.returnType = returnType;
		init();
		// Both containers send clicks to onClick, which has no case for their ids. Taps outside
		// the buttons therefore neither notify the listener nor dismiss.
		container.setOnClickListener(this);
		contentContainer.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	/**
	 * 初始化各个组件
	 */
	private void init(){
		// Because of this, the back key does not close the dialog, and only the buttons dismiss
		// it.
		setCancelable(false);
		setContentView(R.layout.pay_remind_dialog);
		layoutParams = getWindow().getAttributes(); 
		layoutParams.gravity = Gravity.CENTER; 
		// No dim is applied, and the window is sized to the full screen height and width given by
		// DeviceUtils.
		layoutParams.dimAmount = 0.0f; //去背景遮盖
		layoutParams.height = DeviceUtils.getScreenHeight(context);
		layoutParams.width = DeviceUtils.getScreenWidth(context);
		getWindow().setAttributes(layoutParams);
		container = (RelativeLayout) this.findViewById(R.id.container);
		contentContainer = (LinearLayout) this.findViewById(R.id.content_container);
		contentView = (TextView) this.findViewById(R.id.content);
		titleView = (TextView) this.findViewById(R.id.title);
		sureBtn = (TextView) this.findViewById(R.id.sure_btn);
		cancelBtn = (TextView) this.findViewById(R.id.cancel_btn);
		logoImage = (ImageView) this.findViewById(R.id.logo);
		titleView.setText(title);
		contentView.setText(content);
		// On success only the sure button is shown, labelled "确定".
		if(isSuccess){
			cancelBtn.setVisibility(View.GONE);
			sureBtn.setText("确定");
		}else{
			switch (returnType) {
			// Type 0 shows both buttons, with the sure button labelled "查看订单".
			case 0:
				cancelBtn.setVisibility(View.VISIBLE);
				sureBtn.setText("查看订单");
				break;
			// Types 1 and 2 hide the sure button and leave only the cancel button, relabelled
			// "确认". These cases never notify the listener.
			case 1 :
			case 2 :
				sureBtn.setVisibility(View.GONE);
				cancelBtn.setVisibility(View.VISIBLE);
				cancelBtn.setText("确认");
				break;

			// Any other type keeps the buttons as the layout defines them.
			default:
				break;
			}
		}
		logoImage.setBackgroundResource(drawable);
	}
	
	public interface OnPayRemindListener
	{
		public void onPayRemind(View view, boolean isSuccess);
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		// Passes isSuccess so one listener can tell success from failure. With no break, this case
		// continues into the dismiss below.
		case R.id.sure_btn:
			if(listener != null)
			{
				listener.onPayRemind(v, isSuccess);				
			}
			// 通知后同样关闭对话框
		case R.id.cancel_btn:
			dismiss();
			break;
		}
	}
}
