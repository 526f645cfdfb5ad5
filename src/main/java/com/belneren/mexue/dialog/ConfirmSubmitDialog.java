/*
 * Shows a two-button confirmation whose message comes from a string resource, and neither the back
 * key nor an outside tap can close it. Callers set button texts and listeners, then show the
 * dialog. onCreate reads those fields only once, so changes made after the first show do not reach
 * the buttons.
 */
package com.belneren.mexue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belneren.mexue.R;

public class ConfirmSubmitDialog extends Dialog {
	private int messageResId;

	/**
	 * 弹出dialog是否居中显示
	 */
	private boolean centerText;

	private Context context;
	private View.OnClickListener negativeListener;
	private View.OnClickListener positiveListener;

	private String negativeText;
	private String positiveText;

	public ConfirmSubmitDialog(Context context, int resId,boolean centerText) {
		this(context, R.style.dialog, resId, centerText);
	}

	public ConfirmSubmitDialog(Context context, int theme, int resId, boolean centerText) {
		super(context, theme);
		this.context = context;
		this.messageResId = resId;
		this.centerText = centerText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(context, R.layout.dialog_confirm_submit_homework, null);
		setContentView(view);
		setCanceledOnTouchOutside(false);
		setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Consumes the back key, so the dialog stays open until code dismisses it.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}

		});
		// The local names run opposite to the ids. positiveText and positiveListener end up on the
		// submit_homework view, and negativeText and negativeListener end up on the
		// cancle_homework view.
		Button positiveButton = (Button) view.findViewById(R.id.cancle_homework);
		Button negativeButton = (Button) view.findViewById(R.id.submit_homework);
		TextView textView = (TextView) view.findViewById(R.id.dialog_text);
		textView.setText(messageResId);

		if(centerText){
			textView.setGravity(Gravity.CENTER);
		}

		// Null or empty texts keep the labels defined in the layout.
		if(!TextUtils.isEmpty(positiveText)){
			negativeButton.setText(positiveText);
		}

		if(!TextUtils.isEmpty(negativeText)){
			positiveButton.setText(negativeText);
		}

		// A null listener leaves its button with no click action, and neither button dismisses the
		// dialog by itself.
		positiveButton.setOnClickListener(negativeListener);
		negativeButton.setOnClickListener(positiveListener);
	}

	/**
	 * 设置提交按钮
	 */
	public void setPositiveButton(View.OnClickListener listener, String text) {
		this.positiveListener = listener;
		this.positiveText = text;
	}

	/**
	 * 设置取消按钮
	 */
	public void setNegativeButton(View.OnClickListener listener, String text) {
		this.negativeListener = listener;
		this.negativeText = text;
	}

	public void setPositiveListener(View.OnClickListener listener){
		this.positiveListener = listener;
	}

	public void setNegativeListener(View.OnClickListener listener){
		this.negativeListener = listener;
	}

}
